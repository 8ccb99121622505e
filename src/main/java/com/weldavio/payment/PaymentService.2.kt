package com.weldavio.payment

import com.weldavio.common.base.http.client.client
import com.weldavio.payment.model.ApiResponse
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Sends the request built by [block] on the IO dispatcher and decodes the body as [ApiResponse]. */
suspend inline fun <reified T> requestApi(noinline block: HttpRequestBuilder.() -> Unit): ApiResponse<T> {
    // Switching to Dispatchers.IO lets callers invoke this from the main thread without blocking
    // it.
    return withContext(Dispatchers.IO) {
        // Reified T keeps the full generic type, so the body deserializes as ApiResponse<T>.
        client.request<ApiResponse<T>>(block)
    }
}
