/*
 * Constraint block that centers an element vertically in its parent and starts it right at
 * iconRef's end edge, usable wherever a ConstrainScope lambda is expected.
 */
package com.weldavio.meiji.ui.profile

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class SyncColumnItemIconConstraints(private val iconRef: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            centerVerticallyTo(parent)
            start.linkTo(iconRef.end)
        }
    }
}
