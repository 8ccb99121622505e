/*
 * An immutable, serializable record of subscription fields, such as expiry times, renewal flags
 * and membership level; it holds data only and has no behaviour.
 */
package com.weldavio.common.user

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so kotlinx.serialization treats each one as optional and leaves
 * it null when its key is absent during decoding.
 */
@Serializable
data class Subscription(
    val expireAt: Long? = null,
    val isExistPaid: Boolean? = null,
    val isInRedeem: Boolean? = null,
    val isRenewable: Boolean? = null,
    val membershipLevel: MembershipLevel? = null,
    val nextTradeTime: Long? = null,
    val premiumExpireTime: Long? = null,
    val standardExpireTime: Long? = null,
    val standardRemainDays: Int? = null,
    val subscriptionStatus: Int? = null,
)
