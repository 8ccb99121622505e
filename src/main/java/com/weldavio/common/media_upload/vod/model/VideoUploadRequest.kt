/*
 * Serializable video upload request; cover URL defaults to null and transcoding to false.
 */
package com.weldavio.common.media_upload.vod.model

import kotlinx.serialization.Serializable

@Serializable
data class VideoUploadRequest(
    val app: String,
    val fileName: String,
    val title: String,
    val coverUrl: String? = null,
    val enableTransCode: Boolean? = false
)
