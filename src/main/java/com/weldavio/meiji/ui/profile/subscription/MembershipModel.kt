package com.weldavio.meiji.ui.profile.subscription

import com.weldavio.common.user.MembershipLevel
import com.weldavio.payment.model.PaymentProduct

data class MembershipModel(
    val productId: String,
    val price: Double,
    val res: Int,
    val membershipLevel: MembershipLevel,
    val featureText: String
) {
    companion object {
        /**
         * A product of the level's enum name, so the model gets that level's artwork and features.
         */
        fun standard() = PaymentProduct("", membershipLevel = MembershipLevel.STANDARD.name).toMembershipModel()
        fun premium() = PaymentProduct("", membershipLevel = MembershipLevel.PREMIUM.name).toMembershipModel()
    }
}
