package com.weldavio.meiji.ui.album.data

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.weldavio.meiji.data.model.Photo
import com.weldavio.meiji.ui.album.model.ParcelizePhoto

/**
 * 从本地相册加载到的图片对象保存
 */
@Entity(
    tableName = "local_media",
    indices = [Index(value = ["md5"], name = "unique_photo_index", unique = true)],
)
/**
 * Rows are unique by md5 through unique_photo_index, so inserting a second image with the same md5
 * conflicts. id is zero until Room assigns it.
 */
data class LocalMediaEntity(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    val photoId: String,
    val md5: String,
    val uriString: String,
    val fileName: String,
    val size: Int? = null,
    val width: Int? = null,
    val height: Int? = null,
    var compressedUrl: String?= null,
    val gpsType: String?= null,
    val latitude: Double?= null,
    val longitude: Double?= null,
    val createdTime: Long,
    var updatedTime: Long,
    var deletedTime: Long?= null,
    var isDeprecated: Boolean?= null,
){
    /**
     * Uses md5 as the Photo id, so the Photo id equals md5 and not this row's id. A null size
     * becomes 0, and belongTime is taken from createdTime.
     */
    fun toPhoto(): Photo{
         return Photo(
            id = md5,
            md5 = md5,
            url = uriString,
            size = size ?: 0,
            latitude = latitude,
            longitude = longitude,
            fileName = fileName,
            compressedUrl = compressedUrl,
            gpsType = gpsType,
            createdTime = createdTime,
            updatedTime = updatedTime,
            deletedTime = deletedTime,
             belongTime = createdTime,
        )
    }

    /**
     * Differs from toPhoto: belongTime comes from updatedTime rather than createdTime, and isDeprecated
     * is carried over.
     */
    fun toParcelizePhoto(): ParcelizePhoto {
        return ParcelizePhoto(
            id = md5,
            md5 = md5,
            path = uriString,
            size = size ?: 0,
            latitude = latitude,
            longitude = longitude,
            fileName = fileName,
            compressedUrl = compressedUrl,
            gpsType = gpsType,
            createdTime = createdTime,
            updatedTime = updatedTime,
            deletedTime = deletedTime,
            belongTime = updatedTime,
            isDeprecated = isDeprecated,
        )
    }
}
