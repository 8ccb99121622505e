/*
 * A payment-method callback that accepts any method and does nothing.
 */
package com.weldavio.meiji.ui.profile.subscription

import com.weldavio.payment.model.PaymentMethod

internal object NoOpPaymentHandler: (PaymentMethod) -> Unit {
    override operator fun invoke(p1: PaymentMethod) { }
}
