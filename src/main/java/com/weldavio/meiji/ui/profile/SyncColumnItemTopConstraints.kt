/*
 * Constraint block that pins an element to the top-end corner of its parent, reusable as a
 * ConstrainScope lambda.
 */
package com.weldavio.meiji.ui.profile

import androidx.constraintlayout.compose.ConstrainScope

private object SyncColumnItemTopConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            top.linkTo(parent.top)
            end.linkTo(parent.end)
        }
    }
}
