/*
 * Adapts the view model's subscribe call into a two-argument function, so a membership id and
 * payment method can be passed around as a callback.
 */
package com.weldavio.meiji.ui.profile.subscription

import com.weldavio.payment.model.PaymentMethod

class MembershipSubscribeReference(private val viewModel: SubscriptionViewModel) : (String, PaymentMethod) -> Unit {

    override operator fun invoke(membershipId: String, paymentMethod: PaymentMethod) {
        viewModel.subscribe(membershipId, paymentMethod)
    }
}
