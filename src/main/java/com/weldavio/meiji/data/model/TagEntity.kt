/*
 * Maps a tag to a Room row in the "tag" table keyed by id, and rebuilds a Tag from a stored row.
 */
package com.weldavio.meiji.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "tag")
data class TagEntity(
    @PrimaryKey
    val id: String,
    val version: Int?,
    val usn: Int?,
    val title: String?,
    val description: String?,
    val createdTime: Long?,
    val updatedTime: Long?,
    val deletedTime: Long?,
) : ResourceEntity() {
    /**
     * Unlike TagCipher.decrypt, no decryptString call is made here, so title and description reach
     * the Tag exactly as held in the row.
     */
    override fun toResourceData(): Tag {
        return Tag(
            id = id,
            version = version,
            usn = usn,
            title = title,
            description = description,
            createdTime = createdTime,
            updatedTime = updatedTime,
            deletedTime = deletedTime,
        )
    }
}
