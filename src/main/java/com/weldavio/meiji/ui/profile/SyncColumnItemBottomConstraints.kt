/*
 * Constraint block that pins an element to the bottom-end corner of its parent, reusable as a
 * ConstrainScope lambda.
 */
package com.weldavio.meiji.ui.profile

import androidx.constraintlayout.compose.ConstrainScope

private object SyncColumnItemBottomConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            bottom.linkTo(parent.bottom)
            end.linkTo(parent.end)
        }
    }
}
