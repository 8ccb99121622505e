/*
 * Sends the Ktor client's log lines to Android logcat at info level under CLIENT_TAG.
 */
package com.weldavio.common.base.http.client.configuration

import android.util.Log
import com.weldavio.common.base.http.client.CLIENT_TAG
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngineConfig
import io.ktor.client.features.logging.LogLevel
import io.ktor.client.features.logging.Logger
import io.ktor.client.features.logging.Logging

fun <T : HttpClientEngineConfig> HttpClientConfig<T>.configureLogging() {
    // No build-type check is made here, so this logging also runs in release builds.
    install(Logging) {
        logger = object : Logger {
            override fun log(message: String) {
                Log.i(CLIENT_TAG, message)
            }
        }

        // headers carry the session token, so only info and body are logged
        level = LogLevel.BODY
    }
}
