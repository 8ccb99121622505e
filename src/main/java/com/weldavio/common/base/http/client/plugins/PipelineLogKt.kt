/*
 * Adds a one-call shorthand for installing the PipelineLog feature on a client config.
 */
package com.weldavio.common.base.http.client.plugins

import io.ktor.client.HttpClientConfig

private const val TAG = "PipelineLog"

fun HttpClientConfig<*>.PipelineLog(){
    install(PipelineLog)
}
