/*
 * Serializable model holding one optional token string that defaults to null.
 */
package com.weldavio.common.base.data.model

import kotlinx.serialization.Serializable

@Serializable
data class Token(
    val token: String? = null,
)
