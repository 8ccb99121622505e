/*
 * Sends the resource sync HTTP calls: pull asks for resources through query parameters and push
 * posts the request as JSON. Each default method builds a request, runs it on the shared client on
 * the IO dispatcher, and decodes the reply into an ApiResponse through receive. API inherits these
 * bodies.
 */
package com.weldavio.meiji.data.source.remote

import com.weldavio.common.base.http.ApiResponse
import com.weldavio.common.base.http.client.client
import com.weldavio.meiji.data.model.Resource
import com.weldavio.meiji.data.model.ResourcePullReq
import com.weldavio.meiji.data.model.ResourcePushReq
import com.weldavio.meiji.data.model.ResourcePushResp
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

interface ResourceService {
    suspend fun pull(req: ResourcePullReq): ApiResponse<List<Resource>> =
        withContext(Dispatchers.IO) {
            val builder = HttpRequestBuilder().apply {
                method = HttpMethod.Get
                // The path call replaces any existing segments, so this resolves to
                // mylogs/v2/resources/pull.
                url { path(URL.BASE_PATH, URL.PATH.RESOURCE, "pull") }
                // Each field is sent as its own query parameter, and a null value is left out.
                parameter("lastUsn", req.lastUsn)
                parameter("limit", req.limit)
                parameter("reverse", req.reverse)
            }
            HttpStatement(builder, client).receive()
        }

    suspend fun push(req: ResourcePushReq): ApiResponse<List<ResourcePushResp>> =
        withContext(Dispatchers.IO) {
            val builder = HttpRequestBuilder().apply {
                method = HttpMethod.Post
                url { path(URL.BASE_PATH, URL.PATH.RESOURCE, "push") }
                contentType(ContentType.Application.Json)
                body = req
            }
            HttpStatement(builder, client).receive()
        }
}
