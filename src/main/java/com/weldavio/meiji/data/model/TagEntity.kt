package com.weldavio.meiji.data.model

/**
 * Local stored form of a tag whose title and description are already plain text.
 */
data class TagEntity(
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
     * Maps one-to-one onto Tag without decrypting anything.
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
