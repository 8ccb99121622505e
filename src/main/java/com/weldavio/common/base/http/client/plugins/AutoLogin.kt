/*
 * Watches every response of the Ktor client and, for a 401 on a path without "login", reads the
 * body as an ApiResponse. For the codes TokenOutOfDate, NeedOauth and BadToken it runs the
 * matching Config callback, then re-sends the request without the two credential headers and
 * passes that response on instead. Settings come from the client's config.autoLoginConfig.
 */
package com.weldavio.common.base.http.client.plugins

import com.weldavio.common.base.http.ApiResponse
import com.weldavio.common.base.http.client.config
import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.call.save
import io.ktor.client.features.HttpClientFeature
import io.ktor.client.request.HttpRequest
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.client.request.takeFrom
import io.ktor.client.statement.HttpReceivePipeline
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpStatusCode
import io.ktor.util.AttributeKey

class AutoLogin {
    companion object Feature : HttpClientFeature<Unit, Unit> {
        override val key = AttributeKey<Unit>("AutoLogin")
        /**
         * Attribute put on re-sent requests so that their responses skip the check.
         */
        private val Reloaded = AttributeKey<Unit>("AutoLoginReloaded")
        override fun prepare(block: Unit.() -> Unit) {}
        override fun install(feature: Unit, scope: HttpClient) {

            //去掉登录凭证请求头后重新发送原请求
            val reload: suspend (HttpRequest) -> HttpResponse = {
                HttpStatement(HttpRequestBuilder().apply {
                    takeFrom(it)
                    // Marked, so the re-sent request is not retried again: a retry that fails the
                    // same way would otherwise loop.
                    attributes.put(Reloaded, Unit)
                    headers {
                        remove("X-5E-UID")
                        remove("X-5E-TOKEN")
                    }
                }, scope).execute()
            }

            scope.receivePipeline.intercept(HttpReceivePipeline.Phases.Before) {
                // Substring match on the encoded path, so "/user/login" and "/loginStatus" are
                // both skipped.
                val shouldCheck = !context.request.url.encodedPath.contains("login") &&
                    !context.request.attributes.contains(Reloaded)
                // Read before the status check, so a client without autoLogin{} fails on every
                // response, not only on 401s.
                val autoLoginConfig = config?.autoLoginConfig
                    ?: throw Exception("must be setup autoLogin{} in HttpClient")

                if (shouldCheck && context.response.status == HttpStatusCode.Unauthorized) {
                    finish()
                    // Buffers the body so it can be decoded here and still be handed on intact in
                    // the else branch.
                    val savedCall = context.save()
                    val response: ApiResponse<Unit> = savedCall.response.receive()
                    when (response.code) {
                        "TokenOutOfDate" -> {
                            autoLoginConfig.onTokenOutOfDate?.invoke()
                            proceedWith(reload(context.request))
                        }
                        "NeedOauth" -> {
                            autoLoginConfig.onNeedOauth?.invoke()
                            proceedWith(reload(context.request))
                        }
                        "BadToken" -> {
                            autoLoginConfig.onBadToken?.invoke()
                            proceedWith(reload(context.request))
                        }
                        else -> {
                            // Any other code passes the saved 401 response through unchanged.
                            proceedWith(savedCall.response)
                        }
                    }
                }

            }
        }
    }

    /**
     * A null callback is skipped, but the request is still re-sent.
     */
    data class Config(
        //针对NeedOauth的处理
        var onNeedOauth: (suspend () -> Unit)? = null,
        //token过期后的处理方式
        var onTokenOutOfDate: (suspend () -> Unit)? = null,
        //token失效后的处理
        var onBadToken: (suspend () -> Unit)? = null
    )
}
