/*
 * Serializable pull-request parameters, where each of the three fields is optional and defaults to
 * null.
 */
package com.weldavio.meiji.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ResourcePullReq(
    val lastUsn: Int? = null, val limit: Int? = null, val reverse: Boolean? = null
)
