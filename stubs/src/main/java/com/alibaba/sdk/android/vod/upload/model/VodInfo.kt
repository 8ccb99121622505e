package com.alibaba.sdk.android.vod.upload.model

/**
 * Stands in for the Aliyun VOD upload SDK's VodInfo (not served by a public registry): what the
 * video is called.
 */
class VodInfo {
    var title: String? = null
    var desc: String? = null
}
