/*
 * Describes one payment product that kotlinx.serialization can encode and decode.
 */
package com.weldavio.payment.model

import kotlinx.serialization.Serializable

/**
 * Only id is required; any other field left out of the input decodes as null.
 */
@Serializable
data class PaymentProduct(
    val id: String,
    val appId: Int? = null,
    val featureList: String? = null,
    val membershipLevel: String? = null,
    val price: Double? = null,
    val originalPrice: Double? = null,
    val platform: Int? = null,
    val productName: String? = null,
    val productType: Int? = null,
    val subscriptionType: SubscriptionType? = null
)
