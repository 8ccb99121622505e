/*
 * Sets defaults for every request: a device id header, a token header, the scheme and host, and a
 * user agent. The token comes from the app's applyToken hook; relative requests go to HOST over
 * HTTPS unless the meiji.server property says otherwise.
 */
package com.weldavio.common.base.http.client.configuration

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.RomUtils
import com.weldavio.common.base.http.client.config
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngineConfig
import io.ktor.client.features.DefaultRequest
import io.ktor.client.request.header
import io.ktor.http.URLProtocol
import io.ktor.http.Url
import io.ktor.http.userAgent

const val HOST = "api.sample.example"
const val TEST_HOST = "apitest.sample.example"

/**
 * Read once, when this file's class loads, then reused for every request.
 */
internal val did: String = DeviceUtils.getUniqueDeviceId()

fun <T : HttpClientEngineConfig> HttpClientConfig<T>.configureDefaultRequest() {
    install(DefaultRequest.Feature) {
        header(HttpHeaders.UID, did)
        // Throws on each request until HttpClient { applyToken { } } has been called; header
        // returns Unit, so the throw only fires when the chain is null.
        config?.applyToken?.invoke()?.let {
            header(HttpHeaders.TOKEN, it.token)
        } ?: throw Exception("must be setup applyToken{} in HttpClient")
        url {
            // The system property meiji.server (e.g. http://127.0.0.1:43123) points the app at
            // another server: its scheme, host and port replace HTTPS and HOST.
            val server = System.getProperty("meiji.server")?.let { Url(it) }
            // The scheme is overridden even when the request names its own host.
            protocol = server?.protocol ?: URLProtocol.HTTPS
            if (host == "localhost") {
                host = server?.host ?: HOST
                server?.let { port = it.port }
            }
        }
        userAgent(ua())
    }
}

/**
 * If app info is null, the version part reads "Meiji/null".
 */
internal fun ua(): String {
    val version = DeviceUtils.getSDKVersionName()
    val model = DeviceUtils.getModel()
    val rom = RomUtils.getRomInfo()
    return "Meiji/${AppUtils.getAppInfo()?.versionName} (Android $version; $model; ${rom.name} ${rom.version})"
}
