package com.weldavio.common.base.http

import com.weldavio.common.base.http.client.getClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.complete
import io.ktor.util.InternalAPI
import io.ktor.util.reflect.typeInfo

@Suppress("NOTHING_TO_INLINE")
inline operator fun HttpRequestBuilder.plus(crossinline block: HttpRequestBuilder.() -> Unit): HttpRequestBuilder =
    this.apply(block)

/**
 * Copies the other builder's settings into this one through takeFrom, so the right side overrides
 * the receiver.
 */
@Suppress("NOTHING_TO_INLINE")
operator fun HttpRequestBuilder.plus(builder: HttpRequestBuilder) = takeFrom(builder)

@OptIn(InternalAPI::class)
@PublishedApi
internal suspend inline fun <reified T> HttpRequestBuilder.request(): T {
    val client = getClient()
    val statement = HttpStatement(this, client)
    // Dispatch is on the exact class, so a subtype of HttpResponse falls through to body decoding.
    return when (T::class) {
        // Returned unexecuted; the caller chooses when to run it.
        HttpStatement::class -> statement as T
        HttpResponse::class -> statement.execute() as T
        else -> {
            // The unsafe execution leaves the response open, so the finally block must complete it
            // even when decoding throws.
            val response = statement.executeUnsafe()
            try {
                response.call.receive(typeInfo<T>()) as T
            } finally {
                response.complete()
            }
        }
    }
}

@OptIn(InternalAPI::class)
suspend inline fun <reified T> request(
    crossinline block: HttpRequestBuilder.() -> Unit,
): T {
    val client = getClient()
    val statement = HttpStatement(HttpRequestBuilder().apply(block), client)
    return when (T::class) {
        HttpStatement::class -> statement as T
        HttpResponse::class -> statement.execute() as T
        else -> {
            val response = statement.executeUnsafe()
            try {
                response.call.receive(typeInfo<T>()) as T
            } finally {
                response.complete()
            }
        }
    }
}
