/*
 * Represents a record in memory and converts it for two destinations: a Room row through
 * toResourceEntity and an encrypted form through encrypt. A new instance gets a generated id and
 * current-time creation and update timestamps by default. The two conversions keep different
 * fields: the cipher form keeps the list fields and encrypts only the title and content, while the
 * entity form leaves out tags, characters and photos.
 */
package com.weldavio.meiji.data.model

import com.blankj.utilcode.util.TimeUtils
import com.weldavio.meiji.utils.autoGenerateId
import com.weldavio.meiji.utils.encryptString

/**
 * Defaults are evaluated at each construction, so every Record() gets a fresh id and its own
 * timestamps. createdTime and updatedTime come from separate calls and may differ by a
 * millisecond.
 */
data class Record(
    val id: String = autoGenerateId(),

    val version: Int? = null,

    val usn: Int? = null,

    val type: String? = null,

    val tags: List<String>? = null,

    val characters: List<String>? = null,

    val photos: List<String>? = null,

    val title: String? = null,

    val content: String? = null,

    val placeId: String? = null,

    val locationId: String? = null,

    val timeZone: String? = null,

    val createdTime: Long? = TimeUtils.getNowMills(),

    val updatedTime: Long? = TimeUtils.getNowMills(),

    val belongTime: Long? = null,

    val completedTime: Long? = null,

    val targetTime: Long? = null,

    val deletedTime: Long? = null
) : ResourceData() {
    /**
     * Copies only the scalar fields. Tags, characters and photos are not passed into the entity.
     */
    override fun toResourceEntity(): RecordEntity {
        return RecordEntity(
            id = id,
            version = version,
            usn = usn,
            type = type,
            title = title,
            content = content,
            placeId = placeId,
            locationId = locationId,
            timeZone = timeZone,
            createdTime = createdTime,
            updatedTime = updatedTime,
            belongTime = belongTime,
            completedTime = completedTime,
            targetTime = targetTime,
            deletedTime = deletedTime
        )
    }

    /**
     * Only title and content go through encryptString. Ids, list fields, type, time zone and
     * timestamps are copied unchanged.
     */
    override fun encrypt(): RecordCipher {
        return RecordCipher(
            id = id,
            version = version,
            usn = usn,
            type = type,
            tags = tags,
            characters = characters,
            photos = photos,
            title = encryptString(title),
            content = encryptString(content),
            placeId = placeId,
            locationId = locationId,
            timeZone = timeZone,
            createdTime = createdTime,
            updatedTime = updatedTime,
            belongTime = belongTime,
            completedTime = completedTime,
            targetTime = targetTime,
            deletedTime = deletedTime
        )
    }
}
