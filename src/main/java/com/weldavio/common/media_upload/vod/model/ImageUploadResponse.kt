/*
 * Kotlinx-serializable image upload reply with image id and URL, request id, upload address and
 * upload auth.
 */
package com.weldavio.common.media_upload.vod.model

import kotlinx.serialization.Serializable

@Serializable
data class ImageUploadResponse(
    val imageId: String,
    val imageUrl: String,
    val requestId: String,
    val uploadAddress: String,
    val uploadAuth: String
)
