package com.weldavio.meiji.data.model

import android.webkit.URLUtil

/**
 * A URL is valid when it is not blank and is either a network or a content URL.
 */
private fun isValidUrl(url: String?): Boolean {
    return !(url.isNullOrBlank() ||
            (!URLUtil.isNetworkUrl(url) && !URLUtil.isContentUrl(url)))
}

/**
 * A null or empty list yields null rather than an empty list, but a non-empty list whose URLs all
 * fail the check yields an empty list.
 */
fun List<PhotoEntity>?.validPhotoEntities(): List<PhotoEntity>? {
    return if (this.isNullOrEmpty()) {
        null
    } else {
        this.filter { isValidUrl(it.url) }
    }
}

fun List<Photo>?.validPhotos(): List<Photo>? {
    return if (this.isNullOrEmpty()) {
        null
    } else {
        this.filter { isValidUrl(it.url) }
    }
}
