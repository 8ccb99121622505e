/*
 * Opens STOMP-over-WebSocket connections to the notification server and streams deserialized
 * messages from one destination into a caller's collector. Lazily built singletons feed one
 * another: the Ktor CIO client feeds the WebSocket client, which the heartbeat config joins to
 * build the STOMP client. stompConnect picks the URL, adds JSON conversions and stores the session
 * in the shared stompSession. subscribeWithSerializer runs connect, subscribe and collect on the
 * IO dispatcher inside fixedUnauthorized, so a 401 reloads user info and retries once, and it
 * disconnects whenever collection ends.
 */
package com.weldavio.meiji.data.source.remote

import android.util.Log

import com.weldavio.common.base.data.json
import com.weldavio.common.user.UserRepository
import com.weldavio.common.user.UserService
import com.weldavio.meiji.BuildConfig
import com.weldavio.meiji.data.model.websocket.PullNotification

import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.features.ClientRequestException
import io.ktor.client.features.DefaultRequest
import io.ktor.client.features.websocket.WebSockets
import io.ktor.client.request.header
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.URLProtocol
import io.ktor.http.Url
import io.ktor.http.hostWithPort

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.DeserializationStrategy
import kotlin.time.Duration.Companion.milliseconds

import org.hildan.krossbow.stomp.StompClient
import org.hildan.krossbow.stomp.config.HeartBeat
import org.hildan.krossbow.stomp.config.StompConfig
import org.hildan.krossbow.stomp.conversions.kxserialization.StompSessionWithKxSerialization
import org.hildan.krossbow.stomp.conversions.kxserialization.json.withJsonConversions
import org.hildan.krossbow.stomp.headers.StompSubscribeHeaders
import org.hildan.krossbow.websocket.ktor.KtorWebSocketClient

private const val TAG = "stomp-client"

val httpClient by lazy {
    HttpClient(CIO) {
        install(WebSockets)
        install(DefaultRequest) {
            // Every request made by this client offers STOMP 1.0, 1.1 and 1.2 as WebSocket
            // subprotocols.
            header(HttpHeaders.SecWebSocketProtocol, "v10.stomp, v11.stomp, v12.stomp")
        }
    }
}

val webSocketClient by lazy { KtorWebSocketClient(httpClient) }

const val TEST_HOST = "apitest.service.example"
const val HOST = "api.service.example"

val stompConfig by lazy {
    StompConfig().apply {
        // The client sends a heartbeat every 10 seconds, and the zero receive period asks the
        // server for none.
        heartBeat = HeartBeat(10000.milliseconds, 0.milliseconds)
        instrumentation = LogInstrumentation()
    }
}

val stompClient by lazy { StompClient(webSocketClient, stompConfig) }

/**
 * This is overwritten by every stompConnect and is not cleared on disconnect here.
 */
var stompSession: StompSessionWithKxSerialization? = null

suspend fun stompConnect(
    token: String
) = stompClient
    .connect(
        // The system property meiji.server (e.g. http://127.0.0.1:43123) replaces scheme, host and port.
        "${System.getProperty("meiji.server")?.let { Url(it) }?.let { "${if (it.protocol == URLProtocol.HTTPS) "wss" else "ws"}://${it.hostWithPort}" }
            ?: "wss://${if (BuildConfig.BUILD_TYPE == "debug") TEST_HOST else HOST}"}/mylogs/stomp/websocket?X-5E-TOKEN=${token}"
    ).withJsonConversions(json).also { stompSession = it }

// On a 401 the user info is reloaded and the block run once more (a failing retry throws); other failures are rethrown.
suspend fun fixedUnauthorized(
    block: suspend () -> Unit
) {
    runCatching {
        block()
    }.onFailure { e ->
        if (e is ClientRequestException && e.response.status == HttpStatusCode.Unauthorized) {
            Log.i(TAG, "fixedUnauthorized starting")

            // If there is no user or id, nothing is reloaded, but the block is still retried.
            UserRepository.USER
                ?.id
                ?.let { UserService.getUserInfo(it) }

            Log.i(TAG, "fixed Unauthorized success")
            block()
        } else {
            throw e
        }
    }
}

suspend fun <T : Any> subscribeWithSerializer(
    token: String,
    destination: String,
    deserializer: DeserializationStrategy<T>,
    action: FlowCollector<T>,
) {
    withContext(Dispatchers.IO) {
        // Any failure left after fixedUnauthorized is caught here and not passed to the caller,
        // which simply returns.
        runCatching {
            fixedUnauthorized {
                // Each call opens a fresh connection and replaces the shared session; the retry
                // takes the token stored by the reload.
                stompConnect(UserRepository.USER?.token ?: token).let { session ->
                    try {
                        // collect suspends until the subscription flow ends, fails or is
                        // cancelled.
                        session.subscribe(
                            StompSubscribeHeaders(
                                destination
                            ),
                            deserializer
                        ).collect(action)
                    } finally {
                        // Disconnecting in finally closes the connection on every exit path,
                        // including cancellation.
                        session.disconnect()
                    }
                }
            }
        }
    }
}

suspend fun subscribePullNotification(
    token: String,
    action: FlowCollector<PullNotification>
) {
    // The destination and serializer are fixed, so callers supply only the token and collector.
    subscribeWithSerializer(
        token,
        "/user/topic/pullNotification",
        PullNotification.serializer(),
        action
    )
}
