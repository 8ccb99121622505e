/*
 * Serializable envelope pairing a numeric code and message with an optional payload.
 */
package com.weldavio.payment.model

import kotlinx.serialization.Serializable

@Serializable
data class ApiResponse<T>(
    val code: Int,
    val msg: String,
    val data: T? = null
)
