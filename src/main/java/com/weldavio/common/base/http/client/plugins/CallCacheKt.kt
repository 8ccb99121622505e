/*
 * Holds the global call map shared with the CallCache feature and a lookup from response data back
 * to its call.
 */
package com.weldavio.common.base.http.client.plugins

import io.ktor.client.HttpClientConfig
import io.ktor.client.call.HttpClientCall

// response [HttpClientCall] storage
var callStorage: MutableMap<Any, HttpClientCall> = mutableMapOf()

/**
 * Get [HttpClientCall] by responseData
 */
fun Any.getCall(): HttpClientCall? {
    // Returns null for any object never stored. Keys match by equals and hashCode, so equal
    // response values share one entry.
    return callStorage[this]
}

/**
 * The default empty block leaves the current callStorage as the storage map.
 */
fun HttpClientConfig<*>.CallCache(block: CallCache.Config.() -> Unit = {}) {
    install(CallCache, block)
}
