/*
 * Serializable order result; every field defaults to null, so absent keys decode without error.
 */
package com.weldavio.payment.model

import kotlinx.serialization.Serializable

@Serializable
data class OrderCreateResponse(
    val orderId: String? = null,
    val aliPayVO: AliOrderInfo? = null,
    val wechatPayVO: WechatOrderInfo? = null,
    val paymentMethod: PaymentMethod? = null
)
