/*
 * Constraint block that only centers an element vertically in its parent, leaving its horizontal
 * placement unset.
 */
package com.weldavio.meiji.ui.profile

import androidx.constraintlayout.compose.ConstrainScope

private object UserViewCenterConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            centerVerticallyTo(parent)
        }
    }
}
