package com.weldavio.meiji.server

import io.ktor.http.cio.websocket.Frame
import io.ktor.http.cio.websocket.close
import io.ktor.http.cio.websocket.readText
import io.ktor.http.cio.websocket.CloseReason
import io.ktor.routing.Route
import io.ktor.websocket.DefaultWebSocketServerSession
import io.ktor.websocket.webSocket
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

/**
 * The STOMP websocket mylogs/stomp/websocket?X-5E-TOKEN=...: CONNECT, SUBSCRIBE, UNSUBSCRIBE and
 * DISCONNECT (with its RECEIPT). After a push that changed a user's resources, each of that user's
 * subscriptions to /user/topic/pullNotification gets {"maxUsn": N}.
 */
class Stomp(private val server: MeijiServer) {
    private class Subscription(val userId: Int, val id: String, val destination: String, val session: DefaultWebSocketServerSession)

    private val subscriptions = CopyOnWriteArrayList<Subscription>()
    private val messageIds = AtomicInteger()

    init {
        server.resources.onPushed = { userId, maxUsn -> notify(userId, "/user/topic/pullNotification", """{"maxUsn":$maxUsn}""") }
    }

    private fun frame(command: String, headers: Map<String, String>, body: String = "") =
        Frame.Text(command + "\n" + headers.entries.joinToString("") { "${it.key}:${it.value}\n" } + "\n" + body + "\u0000")

    fun notify(userId: Int, destination: String, body: String) {
        subscriptions.filter { it.userId == userId && it.destination == destination }.forEach {
            it.session.outgoing.trySend(frame("MESSAGE", mapOf(
                "destination" to destination, "subscription" to it.id,
                "message-id" to messageIds.incrementAndGet().toString(), "content-type" to "application/json",
            ), body))
        }
    }

    internal fun routes(route: Route) = with(route) {
        webSocket("mylogs/stomp/websocket", protocol = "v12.stomp") {
            val user = server.accounts.userOf(call.request.queryParameters["X-5E-TOKEN"])
                ?: return@webSocket close(CloseReason(CloseReason.Codes.VIOLATED_POLICY, "BadToken"))
            try {
                for (incoming in this.incoming) {
                    val text = (incoming as? Frame.Text)?.readText()?.trimStart('\n', '\r')?.takeIf { it.isNotEmpty() } ?: continue
                    val lines = text.substringBefore("\n\n").lines()
                    val headers = lines.drop(1).filter { ':' in it }.associate { it.substringBefore(':') to it.substringAfter(':') }
                    when (lines.first().trim()) {
                        "CONNECT", "STOMP" -> outgoing.send(frame("CONNECTED", mapOf("version" to "1.2", "heart-beat" to "0,0")))
                        "SUBSCRIBE" -> subscriptions += Subscription(user.id, headers["id"] ?: "0", headers["destination"] ?: "", this)
                        "UNSUBSCRIBE" -> subscriptions.removeIf { it.session == this && it.id == headers["id"] }
                        "DISCONNECT" -> {
                            headers["receipt"]?.let { outgoing.send(frame("RECEIPT", mapOf("receipt-id" to it))) }
                            break
                        }
                    }
                }
            } finally {
                subscriptions.removeIf { it.session == this }
            }
        }
    }
}
