package com.weldavio.meiji.server

import io.ktor.application.ApplicationCall
import io.ktor.application.call
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.request.receive
import io.ktor.response.respondText
import io.ktor.routing.routing
import io.ktor.server.netty.Netty
import io.ktor.application.install
import io.ktor.websocket.WebSockets
import io.ktor.server.engine.ApplicationEngine
import io.ktor.server.engine.embeddedServer
import java.net.InetAddress
import java.net.ServerSocket
import java.security.SecureRandom
import java.util.Collections
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

/**
 * Stands in for the app's backend (mylogs/... and payment/...) and for the Aliyun OSS bucket its
 * STS answers point at, users' resources (push/pull by USN) invitations and the STOMP websocket. State lives in memory; one instance serves on a loopback port.
 * Tests start and stop it in-process; [main] runs it as a program.
 */
class MeijiServer(private val requestedPort: Int = 0) {
    private var engine: ApplicationEngine? = null
    var port = 0
        private set
    val url get() = "http://127.0.0.1:$port"

    /** The server's log: SMS texts go here, as a phone would get them. */
    val log: MutableList<String> = Collections.synchronizedList(mutableListOf())

    val accounts = Accounts(this)
    val storage = Storage(this)
    val payment = Payment(this)
    val resources = Resources(this)
    val invitations = Invitations(this)
    val stomp = Stomp(this)

    fun start(): MeijiServer {
        port = if (requestedPort != 0) requestedPort else ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        engine = embeddedServer(Netty, port = port, host = "127.0.0.1") {
            install(WebSockets)
            routing {
                accounts.routes(this)
                storage.routes(this)
                payment.routes(this)
                resources.routes(this)
                invitations.routes(this)
                stomp.routes(this)
            }
        }.start(wait = false)
        log("Meiji server stand-in at $url")
        return this
    }

    fun stop() {
        engine?.stop(0, 1000)
        engine = null
    }

    fun log(line: String) {
        log += line
        println("[server] $line")
    }

    /** The last SMS code sent to [phone], read from the log as the phone's owner would. */
    fun smsCode(phone: String): String? =
        log.lastOrNull { it.startsWith("SMS to $phone:") }?.substringAfterLast(' ')
}

internal val json = Json { ignoreUnknownKeys = true }
private val random = SecureRandom()

internal fun randomString(length: Int, alphabet: String = "abcdefghijklmnopqrstuvwxyz0123456789") =
    String(CharArray(length) { alphabet[random.nextInt(alphabet.length)] })

internal suspend fun ApplicationCall.receiveJson(): JsonObject =
    // JSON is UTF-8 whatever the Content-Type says (the app sends no charset).
    runCatching { json.parseToJsonElement(String(receive<ByteArray>(), Charsets.UTF_8)).jsonObject }.getOrDefault(JsonObject(emptyMap()))

internal suspend fun ApplicationCall.respondJson(status: HttpStatusCode, body: JsonElement) =
    respondText(body.toString(), ContentType.Application.Json, status)

/** The envelope mylogs/... answers with: ApiResponse(code, msg, data); "Success" with an empty msg. */
internal suspend fun ApplicationCall.respondApi(
    data: JsonElement? = null,
    status: HttpStatusCode = HttpStatusCode.OK,
    code: String = "Success",
    msg: String = "",
) = respondJson(status, buildJsonObject {
    put("code", code)
    put("msg", msg)
    put("data", data ?: JsonNull)
})
