/*
 * Holds one integer, maxUsn, as a kotlinx-serialization data payload.
 */
package com.weldavio.meiji.data.model.websocket

import kotlinx.serialization.Serializable

@Serializable
data class PullNotification(
    val maxUsn: Int
)
