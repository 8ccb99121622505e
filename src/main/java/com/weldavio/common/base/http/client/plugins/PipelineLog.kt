/*
 * Installs a Ktor client feature that, in debuggable builds only, attaches one verbose logging
 * interceptor to every phase of the client's request, send, response and receive pipelines. Each
 * interceptor writes the pipeline name, the phase name and a URL under the tag "PipelineLog".
 * Logcat then shows the order in which a call moves through the pipelines. The interceptors only
 * log, and none replaces the pipeline subject. Registration happens once, inside install, when the
 * feature is added to a client.
 */
package com.weldavio.common.base.http.client.plugins

import android.util.Log
import com.blankj.utilcode.util.AppUtils
import io.ktor.client.HttpClient
import io.ktor.client.features.HttpClientFeature
import io.ktor.client.request.HttpRequestPipeline
import io.ktor.client.request.HttpSendPipeline
import io.ktor.client.statement.HttpReceivePipeline
import io.ktor.client.statement.HttpResponsePipeline
import io.ktor.client.statement.request
import io.ktor.util.AttributeKey

/**
 * Holds no state. All behaviour lives in the companion, which is the object the client's install
 * call receives.
 */
class PipelineLog {

    /**
     * Config and feature types are both Unit, so there is nothing to configure and no per-client
     * feature object carries data.
     */
    companion object Feature : HttpClientFeature<Unit, Unit> {
        /**
         * Key under which the client records this feature among its installed features.
         */
        override val key: AttributeKey<Unit> = AttributeKey("PipelineLog")

        /**
         * Left empty because the Unit config has no settings to apply.
         */
        override fun prepare(block: Unit.() -> Unit) {
        }

        override fun install(feature: Unit, scope: HttpClient) {
            // Checked once at install time, so changing the debuggable state later does not add or
            // remove interceptors on a client that already exists.
            val debug = AppUtils.isAppDebug()
            // Release builds return here with no interceptors added, so calls made through such a
            // client pass through no logging steps.
            if (!debug) {
                return
            }
            // If any intercept call throws, the remaining phases are skipped and the interceptors
            // already added stay in place. The error is only logged, so client setup still
            // completes.
            try {
                //requestPipeline
                scope.requestPipeline.intercept(HttpRequestPipeline.Before) {
                    // Request and send pipeline interceptors read the URL from the request builder
                    // held in context. A URL changed by an earlier interceptor therefore shows up
                    // in the log lines that follow it.
                    Log.v(
                        "PipelineLog", "requestPipeline Before ${context.url.buildString()}"
                    )
                }
                scope.requestPipeline.intercept(HttpRequestPipeline.State) {
                    Log.v(
                        "PipelineLog", "requestPipeline State ${context.url.buildString()}"
                    )
                }
                scope.requestPipeline.intercept(HttpRequestPipeline.Transform) {
                    Log.v(
                        "PipelineLog", "requestPipeline Transform ${context.url.buildString()}"
                    )
                }
                scope.requestPipeline.intercept(HttpRequestPipeline.Render) {
                    Log.v(
                        "PipelineLog", "requestPipeline Render ${context.url.buildString()}"
                    )
                }
                scope.requestPipeline.intercept(HttpRequestPipeline.Send) {
                    Log.v(
                        "PipelineLog", "requestPipeline Send ${context.url.buildString()}"
                    )
                }

                //sendPipeline
                scope.sendPipeline.intercept(HttpSendPipeline.Before) {
                    Log.v(
                        "PipelineLog", "sendPipeline Before ${context.url.buildString()}"
                    )
                }
                scope.sendPipeline.intercept(HttpSendPipeline.State) {
                    Log.v(
                        "PipelineLog", "sendPipeline State ${context.url.buildString()}"
                    )
                }
                scope.sendPipeline.intercept(HttpSendPipeline.Monitoring) {
                    Log.v(
                        "PipelineLog", "sendPipeline Monitoring ${context.url.buildString()}"
                    )
                }
                scope.sendPipeline.intercept(HttpSendPipeline.Engine) {
                    Log.v(
                        "PipelineLog", "sendPipeline Engine ${context.url.buildString()}"
                    )
                }
                scope.sendPipeline.intercept(HttpSendPipeline.Receive) {
                    Log.v(
                        "PipelineLog", "sendPipeline Receive ${context.url.buildString()}"
                    )
                }

                //respPipeline
                scope.responsePipeline.intercept(HttpResponsePipeline.Receive) {
                    // Response and receive interceptors have a response in context rather than a
                    // builder, so they log the URL of the request that produced that response.
                    Log.v(
                        "PipelineLog", "responsePipeline Receive ${context.response.request.url}"
                    )
                }
                scope.responsePipeline.intercept(HttpResponsePipeline.Parse) {
                    Log.v(
                        "PipelineLog", "responsePipeline Parse ${context.response.request.url}"
                    )
                }
                scope.responsePipeline.intercept(HttpResponsePipeline.Transform) {
                    Log.v(
                        "PipelineLog",
                        "responsePipeline Transform ${context.response.request.url}"
                    )
                }
                scope.responsePipeline.intercept(HttpResponsePipeline.State) {
                    Log.v(
                        "PipelineLog", "responsePipeline State ${context.response.request.url}"
                    )
                }
                scope.responsePipeline.intercept(HttpResponsePipeline.After) {
                    Log.v(
                        "PipelineLog", "responsePipeline After ${context.response.request.url}"
                    )
                }

                //receivePipeline
                scope.receivePipeline.intercept(HttpReceivePipeline.Before) {
                    Log.v(
                        "PipelineLog", "receivePipeline Before ${context.response.request.url}"
                    )
                }
                scope.receivePipeline.intercept(HttpReceivePipeline.State) {
                    Log.v(
                        "PipelineLog", "receivePipeline State ${context.response.request.url}"
                    )
                }
                scope.receivePipeline.intercept(HttpReceivePipeline.After) {
                    Log.v(
                        "PipelineLog", "receivePipeline After ${context.response.request.url}"
                    )
                }
            } catch (ex: Exception) {
                // stackTraceToString keeps the full trace, including any chained causes, in a
                // single log entry.
                Log.e("PipelineLog", ex.stackTraceToString())
            }
        }
    }
}
