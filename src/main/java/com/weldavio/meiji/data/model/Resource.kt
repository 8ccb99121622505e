/*
 * Describes one serializable resource record, keeping its payload as raw, untyped JSON.
 */
package com.weldavio.meiji.data.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Each field defaults to null, so decoding accepts records with absent keys.
 */
@Serializable
data class Resource(
    val usn: Int? = null,
    val resourceId: String? = null,
    val resourceType: String? = null,
    val data: JsonObject? = null,
)
