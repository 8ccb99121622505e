package com.weldavio.common.user

import kotlinx.serialization.Serializable

/**
 * The logged-in user as the server returns it and UserPersistence stores it. Every field defaults
 * to null, like Subscription, so a partial answer still decodes.
 */
@Serializable
data class UserInfo(
    val id: Int? = null,
    val name: String? = null,
    val avatar: String? = null,
    val phone: String? = null,
    val token: String? = null,
    val anonymous: Boolean? = null,
    val subscription: Subscription? = null,
)
