/*
 * Holds a record in its serialized form, with title and content still encrypted, and turns it into
 * a plain Record through decrypt. Every other field passes through unchanged.
 */
package com.weldavio.meiji.data.model

import com.weldavio.meiji.utils.decryptString
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys use snake_case names via SerialName. Every field except id defaults to null, so a payload
 * may omit any of them, but id must be present.
 */
@Serializable
data class RecordCipher(
    val id: String,
    val version: Int? = null,
    val usn: Int? = null,
    val type: String? = null,
    val tags: List<String>? = null,
    val characters: List<String>? = null,
    val photos: List<String>? = null,
    val title: String? = null,
    val content: String? = null,
    @SerialName("place_id") val placeId: String? = null,
    @SerialName("location_id") val locationId: String? = null,
    @SerialName("time_zone") val timeZone: String? = null,
    @SerialName("created_time") val createdTime: Long? = null,
    @SerialName("updated_time") val updatedTime: Long? = null,
    @SerialName("belong_time") val belongTime: Long? = null,
    @SerialName("completed_time") val completedTime: Long? = null,
    @SerialName("target_time") val targetTime: Long? = null,
    @SerialName("deleted_time") val deletedTime: Long? = null
) : ResourceDataCipher() {
    override fun decrypt(): Record {
        // Arguments are positional, so their order must match Record's constructor. Swapping two
        // same-typed fields, such as the Long timestamps, would still compile but put values in
        // the wrong slots.
        return Record(
            id,
            version,
            usn,
            type,
            tags,
            characters,
            photos,
            title.decryptString(),
            content.decryptString(),
            placeId,
            locationId,
            timeZone,
            createdTime,
            updatedTime,
            belongTime,
            completedTime,
            targetTime,
            deletedTime
        )
    }
}
