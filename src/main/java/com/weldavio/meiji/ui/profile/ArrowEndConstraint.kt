/*
 * Reusable ConstraintLayout block that centers an element vertically in its parent and ends it at
 * the given arrow's start edge.
 */
package com.weldavio.meiji.ui.profile

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ArrowEndConstraint(
    private val arrowRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.centerVerticallyTo(constrainAs.parent)
        constrainAs.end.linkTo(arrowRef.start)
    }
}
