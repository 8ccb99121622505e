/*
 * Installs the AutoLogin plugin into the shared client's configuration, for any engine type.
 */
package com.weldavio.common.base.http.client.configuration

import com.weldavio.common.base.http.client.plugins.AutoLogin
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngineConfig

fun <T : HttpClientEngineConfig> HttpClientConfig<T>.configureAutoLogin() {
    install(AutoLogin.Feature)
}
