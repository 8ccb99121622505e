package com.alibaba.sdk.android.vod.upload

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo

/**
 * Stands in for the Aliyun VOD upload SDK's VODUploadCallback (not served by a public registry):
 * the events of one upload, each doing nothing unless overridden.
 */
open class VODUploadCallback {
    open fun onUploadStarted(uploadFileInfo: UploadFileInfo) {}
    open fun onUploadProgress(info: UploadFileInfo?, uploadedSize: Long, totalSize: Long) {}
    open fun onUploadSucceed(info: UploadFileInfo?) {}
    open fun onUploadFailed(info: UploadFileInfo?, code: String?, message: String?) {}
}
