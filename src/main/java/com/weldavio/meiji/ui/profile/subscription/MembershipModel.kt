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
         * The productId is the level's enum name, so renaming a MembershipLevel constant changes
         * it.
         */
        fun standard() = PaymentProduct("", productId = MembershipLevel.STANDARD.name).toMembershipModel()
        fun premium() = PaymentProduct("", productId = MembershipLevel.PREMIUM.name).toMembershipModel()
    }
}
