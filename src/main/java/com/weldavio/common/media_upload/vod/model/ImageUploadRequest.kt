/*
 * Kotlinx-serializable image upload request holding app, image extension and title strings.
 */
package com.weldavio.common.media_upload.vod.model

import kotlinx.serialization.Serializable

@Serializable
data class ImageUploadRequest(
    val app: String,
    val imageExt: String,
    val title: String
)
