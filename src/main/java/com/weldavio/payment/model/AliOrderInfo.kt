/*
 * Serializable pair of optional strings whose null defaults let decoding succeed when either field
 * is missing.
 */
package com.weldavio.payment.model

import kotlinx.serialization.Serializable

@Serializable
data class AliOrderInfo(
    val form: String? = null,
    val key: String? = null,
)
