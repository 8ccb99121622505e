/*
 * Serializable pair of an optional resource id and type, both defaulting to null.
 */
package com.weldavio.meiji.data.model

import kotlinx.serialization.Serializable

@Serializable
data class LocalResource(val resourceId: String? = null, val resourceType: String? = null)
