/*
 * Pairs a local file path with its VodInfo and upload credentials.
 */
package com.weldavio.common.media_upload.vod.model

import com.alibaba.sdk.android.vod.upload.model.VodInfo

data class VodUploadModel(
    val filePath : String,
    val vodInfo : VodInfo,
    val uploadAuth : String,
    val uploadAddress : String
)
