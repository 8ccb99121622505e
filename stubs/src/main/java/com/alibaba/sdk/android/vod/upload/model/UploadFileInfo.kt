package com.alibaba.sdk.android.vod.upload.model

/**
 * Stands in for the Aliyun VOD upload SDK's UploadFileInfo (not served by a public registry): one
 * queued file with the auth and address it is uploaded with.
 */
class UploadFileInfo(val filePath: String, val vodInfo: VodInfo?) {
    var uploadAuth: String? = null
    var uploadAddress: String? = null
}
