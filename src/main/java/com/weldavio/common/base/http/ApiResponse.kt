/*
 * Serializable reply envelope holding a code, a message and an optional payload.
 */
package com.weldavio.common.base.http

import kotlinx.serialization.Serializable

@Serializable
data class ApiResponse<T>(
    val code: String,
    val msg: String,
    val data: T?=null

)
