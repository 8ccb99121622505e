/*
 * Holds one serializable award record; only the integer id is required, and every other field
 * defaults to null when absent.
 */
package com.weldavio.meiji.data.model

import com.weldavio.common.user.MembershipLevel

import kotlinx.serialization.Serializable

@Serializable
data class Award(
    val id: Int,
    val index: Int? = null,
    val enable: Boolean? = null,
    val triggerCount: Int? = null,
    val membershipLevel: MembershipLevel? = null,
    val redeemed: Boolean? = null,
    val description: String? = null,
)
