/*
 * Builds two GET requests through requestApi that send upload metadata as query parameters and
 * return a typed ApiResponse; video and image calls differ only in final path segment and
 * parameters.
 */
package com.weldavio.common.media_upload.vod

import com.weldavio.common.base.http.ApiResponse
import com.weldavio.common.base.http.requestApi
import com.weldavio.common.media_upload.vod.model.ImageUploadRequest
import com.weldavio.common.media_upload.vod.model.ImageUploadResponse
import com.weldavio.common.media_upload.vod.model.VideoUploadRequest
import com.weldavio.common.media_upload.vod.model.VideoUploadResponse
import io.ktor.client.request.parameter
import io.ktor.http.HttpMethod

interface VodService {
    suspend fun uploadVideo(request: VideoUploadRequest): ApiResponse<VideoUploadResponse> {
        return requestApi {
            method = HttpMethod.Get
            url {
                path("mylogs", "vod/upload", "video")
            }
            // Ktor's parameter adds a query entry only when the value is non-null, so any null
            // request field is left out of the URL.
            parameter("app", request.app)
            parameter("fileName", request.fileName)
            parameter("title", request.title)
            parameter("coverUrl", request.coverUrl)
            parameter("enableTransCode", request.enableTransCode)
        }
    }

    suspend fun uploadImage(request: ImageUploadRequest): ApiResponse<ImageUploadResponse> {
        return requestApi {
            method = HttpMethod.Get
            url {
                // The last segment picks the image endpoint over the video one, under the same
                // prefix.
                path("mylogs", "vod/upload", "image")
            }
            parameter("app", request.app)
            parameter("imageExt", request.imageExt)
            parameter("title", request.title)
        }
    }

    /**
     * The companion overrides nothing, so VodService.uploadImage(...) runs these default bodies
     * without needing an instance.
     */
    companion object : VodService
}
