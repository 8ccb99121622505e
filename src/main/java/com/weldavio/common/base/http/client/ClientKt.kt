/*
 * Lazily builds one shared Ktor client on the OkHttp engine and installs its features in a fixed
 * order. Before any request, the app must call the HttpClient { } builder below, because the
 * default-request step reads the config it stores.
 */
package com.weldavio.common.base.http.client

import com.blankj.utilcode.util.AppUtils
import com.weldavio.common.base.http.client.configuration.configureAutoLogin
import com.weldavio.common.base.http.client.configuration.configureCallCache
import com.weldavio.common.base.http.client.configuration.configureDefaultRequest
import com.weldavio.common.base.http.client.configuration.configureLogging
import com.weldavio.common.base.http.client.configuration.configureOkHttpEngine
import com.weldavio.common.base.http.client.configuration.configureSerialization
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp

const val CLIENT_TAG: String = "5E_API"

val client: HttpClient by lazy {
    HttpClient(OkHttp) {
        // In release builds, non-2xx responses raise exceptions; in debug builds they are returned
        // to the caller.
        expectSuccess = !AppUtils.isAppDebug()
        developmentMode = AppUtils.isAppDebug()
        configureOkHttpEngine()
        configureSerialization()
        configureDefaultRequest()
        configureLogging()
        configureAutoLogin()
        configureCallCache()
    }
}

/**
 * Only stores the settings and builds no client; a later call replaces the earlier config.
 */
fun HttpClient(block: HttpClientConfig.() -> Unit) {
    config = HttpClientConfig().apply(block)
}

internal var config: HttpClientConfig? = null
