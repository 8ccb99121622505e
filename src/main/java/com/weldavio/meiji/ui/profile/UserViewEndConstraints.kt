/*
 * Constraint block that centers an element vertically in its parent and aligns its end with the
 * parent's end.
 */
package com.weldavio.meiji.ui.profile

import androidx.constraintlayout.compose.ConstrainScope

private object UserViewEndConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            centerVerticallyTo(parent)
            end.linkTo(parent.end)
        }
    }
}
