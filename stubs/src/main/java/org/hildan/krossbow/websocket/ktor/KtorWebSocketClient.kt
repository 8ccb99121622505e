// Stands in for krossbow's KtorWebSocketClient (krossbow-websocket-ktor, whose builds need Ktor 2+):
// krossbow's WebSocketClient over Ktor 1.6's client websockets.
package org.hildan.krossbow.websocket.ktor

import io.ktor.client.HttpClient
import io.ktor.client.features.websocket.DefaultClientWebSocketSession
import io.ktor.client.features.websocket.webSocketSession
import io.ktor.client.request.header
import io.ktor.client.request.url
import io.ktor.http.HttpHeaders
import io.ktor.http.cio.websocket.CloseReason
import io.ktor.http.cio.websocket.Frame
import io.ktor.http.cio.websocket.close
import io.ktor.http.cio.websocket.readBytes
import io.ktor.http.cio.websocket.readReason
import io.ktor.http.cio.websocket.readText
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.io.bytestring.ByteString
import org.hildan.krossbow.websocket.WebSocketClient
import org.hildan.krossbow.websocket.WebSocketConnection
import org.hildan.krossbow.websocket.WebSocketFrame

class KtorWebSocketClient(private val httpClient: HttpClient) : WebSocketClient {
    override val supportsCustomHeaders = true

    override suspend fun connect(url: String, protocols: List<String>, headers: Map<String, String>): WebSocketConnection {
        val session = httpClient.webSocketSession {
            url(url)
            if (protocols.isNotEmpty()) header(HttpHeaders.SecWebSocketProtocol, protocols.joinToString())
            headers.forEach { (name, value) -> header(name, value) }
        }
        return KtorWebSocketConnection(session, url)
    }
}

private class KtorWebSocketConnection(private val session: DefaultClientWebSocketSession, override val url: String) : WebSocketConnection {
    override val protocol: String? get() = session.call.response.headers[HttpHeaders.SecWebSocketProtocol]

    override val canSend: Boolean get() = !session.outgoing.isClosedForSend

    override val incomingFrames: Flow<WebSocketFrame> = session.incoming.receiveAsFlow().mapNotNull { frame ->
        when (frame) {
            is Frame.Text -> WebSocketFrame.Text(frame.readText())
            is Frame.Binary -> WebSocketFrame.Binary(ByteString(frame.readBytes()))
            is Frame.Close -> frame.readReason().let { WebSocketFrame.Close(it?.code?.toInt() ?: 1005, it?.message) }
            else -> null
        }
    }

    override suspend fun sendText(frameText: String) = session.outgoing.send(Frame.Text(frameText))

    override suspend fun sendBinary(frameData: ByteString) = session.outgoing.send(Frame.Binary(true, frameData.toByteArray()))

    override suspend fun close(code: Int, reason: String?) = session.close(CloseReason(code.toShort(), reason ?: ""))
}
