/*
 * Fetches STS credentials for an upload scenario: getSts sends a GET to mylogs/oss/upload/sts on
 * the IO dispatcher through the shared client, with scenario as a query parameter. The companion
 * object implements the interface, so OssService.getSts can be called directly.
 */
package com.weldavio.common.media_upload.oss

import com.weldavio.common.base.http.ApiResponse
import com.weldavio.common.base.http.client.client
import com.weldavio.common.media_upload.oss.model.Sts
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

interface OssService {
  suspend fun getSts(scenario: String): ApiResponse<Sts> = withContext(Dispatchers.IO) {
    HttpStatement(HttpRequestBuilder().apply {
      method = HttpMethod.Get
      url { path("mylogs", "oss/upload", "sts") }
      parameter("scenario", scenario)
    }, client).receive<ApiResponse<Sts>>()
  }

  companion object : OssService
}
