/*
 * Serializable request body that wraps the list of resources to push.
 */
package com.weldavio.meiji.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ResourcePushReq(val resources: List<Resource>)
