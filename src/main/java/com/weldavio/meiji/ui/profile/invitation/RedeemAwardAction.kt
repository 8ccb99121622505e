/*
 * Click handler bound to one award; it asks the view model to redeem that award by id.
 */
package com.weldavio.meiji.ui.profile.invitation

import com.weldavio.meiji.data.model.Award

class RedeemAwardAction(private val viewModel: InvitationViewModel,
                        private val award: Award): () -> Unit {
    override fun invoke() {
        viewModel.redeemAward(award.id)
    }
}
