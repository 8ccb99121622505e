/*
 * Installs the PipelineLog plugin into a Ktor client configuration, for any engine type.
 */
package com.weldavio.common.base.http.client.configuration

import com.weldavio.common.base.http.client.plugins.PipelineLog
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngineConfig

fun <T : HttpClientEngineConfig> HttpClientConfig<T>.configurePipelineLog() {
    install(PipelineLog.Feature)
}
