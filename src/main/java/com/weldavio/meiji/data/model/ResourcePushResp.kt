/*
 * Serializable reply to a resource push, carrying a conflict flag and the resource.
 */
package com.weldavio.meiji.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ResourcePushResp(
    val conflict: Boolean,
    val resource: Resource
)
