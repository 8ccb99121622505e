package com.weldavio.common.user

import kotlinx.serialization.Serializable

/**
 * The PATCH body of mylogs/users/{id}: the fields a user may change.
 */
@Serializable
data class UserUpdate(
    val avatar: String? = null,
    val name: String? = null,
)
