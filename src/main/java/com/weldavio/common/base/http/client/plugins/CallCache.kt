/*
 * Stores each client call under the response data it produced, so code holding only that data can
 * look the call up again. prepare chooses the map, and install adds an interceptor that writes
 * into it. Reads go through getCall, which uses the top-level callStorage.
 */
package com.weldavio.common.base.http.client.plugins

import io.ktor.client.HttpClient
import io.ktor.client.call.HttpClientCall
import io.ktor.client.features.HttpClientFeature
import io.ktor.client.statement.HttpResponsePipeline
import io.ktor.util.AttributeKey

/**
 * Cache Http Response pipeline [HttpClientCall]
 */
class CallCache(val storage: MutableMap<Any, HttpClientCall>) {

    class Config {
        /**
         * Storage response data with [HttpClientCall]
         */
        var storage: MutableMap<Any, HttpClientCall>? = null
    }

    companion object Feature : HttpClientFeature<Config, CallCache> {
        override val key: AttributeKey<CallCache> = AttributeKey("CallCache")

        override fun prepare(block: Config.() -> Unit): CallCache {
            // A configured map also replaces the global callStorage, so getCall reads the same
            // map. With no map configured, let yields null and the current callStorage is used.
            return Config().apply(block).run {
                this@run.storage?.let {
                    callStorage = it
                    CallCache(it)
                }
            } ?: CallCache(callStorage)
        }

        override fun install(feature: CallCache, scope: HttpClient) {
            scope.responsePipeline.intercept(HttpResponsePipeline.After) { (_, response) ->
                synchronized(feature.storage) {
                    // The key is the response body at the After phase, and context is the call
                    // that produced it.
                    feature.storage[response] = context
                }
                // proceed passes the response on unchanged, so caching never alters what the
                // caller receives.
                proceed()
            }
        }
    }
}
