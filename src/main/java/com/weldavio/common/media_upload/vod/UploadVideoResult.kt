/*
 * Models a video upload outcome as success, failure with optional code and message, or interim
 * progress.
 */
package com.weldavio.common.media_upload.vod

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo

/**
 * Sealed, so a when over these three cases needs no else branch.
 */
sealed class UploadVideoResult{

     data class Success(val info: UploadFileInfo?): UploadVideoResult()

     data class Failure(val info: UploadFileInfo?, val code: String?, val message: String?): UploadVideoResult()

     data class UploadProgress(val info: UploadFileInfo?, val uploadedSize: Long, val totalSize: Long): UploadVideoResult()


}
