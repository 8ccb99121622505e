/*
 * Converts gallery LocalMedia items and ParcelizePhoto objects into LocalMediaEntity rows, using
 * md5 as both photoId and md5, and returns null when a source lacks what a row needs.
 */
package com.weldavio.meiji.ui.album.data

import android.webkit.URLUtil

import com.weldavio.gallery.model.LocalMedia
import com.weldavio.meiji.ui.album.model.ParcelizePhoto

fun LocalMedia.toLocalMediaEntity(): LocalMediaEntity?{
    // True only when md5 is non-null and not blank.
    val isInvalidate = md5?.isNotBlank() == true
    // This check is what lets the !! reads below succeed.
    return if(!isInvalidate || uri == null || name == null){
        null
    }else {
        LocalMediaEntity(
            photoId = md5!!,
            md5 = md5!!,
            uriString = uri!!.toString(),
            fileName = name!!,
            size = size.toInt(),
            width = width,
            height = height,
            compressedUrl = thumbnailUri?.toString(),
            gpsType = gpsType,
            latitude = latitude,
            longitude = longitude,
            createdTime = dateAdd,
            updatedTime = dateModify,
        )
    }
}

fun ParcelizePhoto.toLocalMediaEntity():LocalMediaEntity?{
    // Only content URLs with a non-blank md5 qualify, so file paths or web links give null; width
    // and height stay null.
    return if(URLUtil.isContentUrl(path) && md5.isNotBlank()) LocalMediaEntity(
        photoId = md5,
        md5 = md5,
        uriString = path,
        fileName = fileName,
        size = size,
        compressedUrl = compressedUrl,
        gpsType = gpsType,
        latitude = latitude,
        longitude = longitude,
        createdTime = createdTime,
        updatedTime = updatedTime,
        deletedTime = deletedTime,
        isDeprecated = isDeprecated,
    ) else null
}
