/*
 * Builds Ktor requests and runs them on the shared client, choosing by the reified result type
 * whether to return the unexecuted statement, the executed response, or a decoded body. Two plus
 * operators merge either a configuration block or another builder into a request.
 */
package com.weldavio.common.base.http

import com.weldavio.common.base.http.client.client
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.util.InternalAPI

@Suppress("NOTHING_TO_INLINE")
inline operator fun HttpRequestBuilder.plus(crossinline block: HttpRequestBuilder.() -> Unit): HttpRequestBuilder =
    this.apply(block)

@Suppress("NOTHING_TO_INLINE")
operator fun HttpRequestBuilder.plus(builder: HttpRequestBuilder) = takeFrom(builder)

@OptIn(InternalAPI::class)
@PublishedApi
internal suspend inline fun <reified T> HttpRequestBuilder.request(): T {
    val statement = HttpStatement(this, client)
    // The match is on the exact class, so a subtype of HttpResponse falls through to body
    // decoding.
    return when (T::class) {
        HttpStatement::class -> statement as T
        HttpResponse::class -> statement.execute() as T
        // Decodes the body and completes the response, even when decoding throws.
        else -> statement.receive<T>()
    }
}

@OptIn(InternalAPI::class)
suspend inline fun <reified T> request(
    crossinline block: HttpRequestBuilder.() -> Unit,
): T {
    val statement = HttpStatement(HttpRequestBuilder().apply(block), client)
    return when (T::class) {
        HttpStatement::class -> statement as T
        HttpResponse::class -> statement.execute() as T
        else -> statement.receive<T>()
    }
}
