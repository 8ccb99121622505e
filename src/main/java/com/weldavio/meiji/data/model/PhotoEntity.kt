/*
 * Room row for the "photo" table, keyed by id, holding a photo's hash, URLs, size, location and
 * timestamps; toResourceData turns it back into a Photo.
 */
package com.weldavio.meiji.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "photo")
data class PhotoEntity(

    @PrimaryKey
    val id: String,

    val md5: String,

    val url: String,

    val size: Int,

    val usn: Int?,

    val version: Int = 3,

    val latitude: Double?,

    val longitude: Double?,

    val isOld: Boolean?,

    val fileName: String,

    val compressedUrl: String?,

    val movUrl: String? = null,

    val gpsType: String?,

    val createdTime: Long,

    val updatedTime: Long,

    val deletedTime: Long?,

    val belongTime: Long
) : ResourceEntity() {
    /**
     * Arguments are positional and must follow Photo's constructor order; swapped same-typed
     * fields, like the Long timestamps, would still compile.
     */
    override fun toResourceData(): Photo = Photo(
        id, md5, url, size, usn, version, latitude, longitude, isOld, fileName,
        compressedUrl, movUrl, gpsType, createdTime, updatedTime, deletedTime, belongTime
    )
}
