/*
 * Holds a serializable logoff result: whether it was applied, when it takes effect, and the phone.
 */
package com.weldavio.common.user

import kotlinx.serialization.Serializable

@Serializable
data class LogOffStatus(
    val logoffApplied: Boolean,
    val logoffEffectiveTime: Double,
    val phone: String
)
