/*
 * Holds one photo's metadata and maps it into a PhotoEntity, an album-UI ParcelizePhoto and a
 * PhotoCipher; the three mappings read the same fields but differ in which they pass and which
 * they transform.
 */
package com.weldavio.meiji.data.model

import com.weldavio.meiji.ui.album.model.ParcelizePhoto
import com.weldavio.meiji.utils.encryptDouble

/**
 * id, md5, url, size, fileName and the created, updated and belong times are required;
 * coordinates, usn and the other URLs may be null.
 */
data class Photo(
    val id: String,
    val md5: String,
    val url: String,
    val size: Int,
    val usn: Int? = null,
    val version: Int = 3,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val isOld: Boolean? = null,
    val fileName: String,
    val compressedUrl: String? = null,
    val movUrl: String? = null,
    val gpsType: String? = null,
    val createdTime: Long,
    val updatedTime: Long,
    val deletedTime: Long? = null,
    val belongTime: Long,
) : ResourceData() {
    /**
     * Arguments are positional, so their order must match the PhotoEntity constructor; inserting
     * or reordering a field shifts every later value.
     */
    override fun toResourceEntity(): PhotoEntity = PhotoEntity(
        id,
        md5,
        url,
        size,
        usn,
        version,
        latitude,
        longitude,
        isOld,
        fileName,
        compressedUrl,
        movUrl,
        gpsType,
        createdTime,
        updatedTime,
        deletedTime,
        belongTime
    )

    /**
     * isOld and movUrl are not passed, so the album copy carries neither.
     */
    fun toParcelizePhoto(): ParcelizePhoto = ParcelizePhoto(
        id,
        md5,
        url,
        size,
        usn,
        version,
        latitude,
        longitude,
        fileName,
        compressedUrl,
        gpsType,
        createdTime,
        updatedTime,
        deletedTime,
        belongTime
    )

    /**
     * Only latitude and longitude go through encryptDouble; every other field is copied unchanged.
     */
    override fun encrypt(): PhotoCipher {
        return PhotoCipher(
            id = this.id,
            md5 = this.md5,
            url = this.url,
            size = this.size,
            usn = this.usn,
            version = this.version,
            latitude = encryptDouble(this.latitude),
            longitude = encryptDouble(this.longitude),
            isOld = this.isOld,
            fileName = this.fileName,
            compressedUrl = this.compressedUrl,
            movUrl = this.movUrl,
            gpsType = this.gpsType,
            createdTime = this.createdTime,
            updatedTime = this.updatedTime,
            deletedTime = this.deletedTime,
            belongTime = this.belongTime
        )
    }
}
