/*
 * Serializable response body pairing a code string with a message string.
 */
package com.weldavio.common.base.http

import kotlinx.serialization.Serializable

@Serializable
data class CodeResp(
    val code: String,
    val msg: String,
)
