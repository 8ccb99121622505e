package com.weldavio.meiji.ui.profile

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Vertical centring only for the sync row, identical in effect to CenterVerticallyConstraint.
 */
internal object SyncItemCenterConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.centerVerticallyTo(constrainAs.parent)
    }
}
