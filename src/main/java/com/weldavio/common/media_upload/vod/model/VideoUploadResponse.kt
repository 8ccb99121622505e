/*
 * Serializable reply holding upload address, upload authorization and video id.
 */
package com.weldavio.common.media_upload.vod.model

import kotlinx.serialization.Serializable

@Serializable
data class VideoUploadResponse(
    val uploadAddress : String,
    val uploadAuth : String,
    val videoId : String,
)
