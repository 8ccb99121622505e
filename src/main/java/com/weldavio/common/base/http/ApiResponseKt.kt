/*
 * Builds a Ktor request from the caller's block, runs it with the shared client on the IO
 * dispatcher, and decodes the reply body.
 */
package com.weldavio.common.base.http

import com.weldavio.common.base.http.client.client
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reified T keeps the payload type available after inlining, so the body can be decoded as
 * ApiResponse<T>.
 */
suspend inline fun <reified T> requestApi(crossinline block: HttpRequestBuilder.() -> Unit) = withContext(
    Dispatchers.IO){
    val request = HttpRequestBuilder().apply(block)
    val httpStatement = HttpStatement(request, client)
    return@withContext httpStatement.receive<ApiResponse<T>>()
}

/**
 * Follows the same flow but decodes the body into CodeResp.
 */
suspend inline fun requestForCodeApi(crossinline block: HttpRequestBuilder.() -> Unit) = withContext(
    Dispatchers.IO){
    val request = HttpRequestBuilder().apply(block)
    val httpStatement = HttpStatement(request, client)
    return@withContext httpStatement.receive<CodeResp>()
}
