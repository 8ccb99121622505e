/*
 * Fetches STS credentials through OssService with the fixed argument "resource" and returns its
 * ApiResponse unchanged.
 */
package com.weldavio.meiji.things

import com.weldavio.common.base.http.ApiResponse
import com.weldavio.common.media_upload.oss.OssService
import com.weldavio.common.media_upload.oss.model.Sts

suspend fun loadSts(): ApiResponse<Sts> {
    return OssService.getSts("resource")
}
