/*
 * Holds a tag in its serialized form, where the three timestamps use snake_case keys, and decrypt
 * turns it into a Tag; id is required, and every other field defaults to null when absent.
 */
package com.weldavio.meiji.data.model

import com.weldavio.meiji.utils.decryptString
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TagCipher(
    val id: String,
    val version: Int? = null,
    val usn: Int? = null,
    val title: String? = null,
    val description: String? = null,
    @SerialName(value = "created_time") val createdTime: Long? = null,
    @SerialName(value = "updated_time") val updatedTime: Long? = null,
    @SerialName(value = "deleted_time") val deletedTime: Long? = null,
) : ResourceDataCipher() {
    /**
     * Only title and description pass through decryptString; id, version, usn and the three
     * timestamps are copied into the Tag unchanged.
     */
    override fun decrypt(): Tag {
        return Tag(
            id = id,
            version = version,
            usn = usn,
            title = title.decryptString(),
            description = description.decryptString(),
            createdTime = createdTime,
            updatedTime = updatedTime,
            deletedTime = deletedTime,
        )
    }
}
