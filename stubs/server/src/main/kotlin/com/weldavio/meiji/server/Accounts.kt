package com.weldavio.meiji.server

import io.ktor.application.ApplicationCall
import io.ktor.application.call
import io.ktor.http.HttpStatusCode
import io.ktor.routing.Route
import io.ktor.routing.get
import io.ktor.routing.patch
import io.ktor.routing.post
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Users, SMS codes, tokens and the log-off window: mylogs/users/... .
 * A code is good for [codeLifetimeMillis] and one use; a token for [tokenLifetimeMillis], after
 * which it can still be swapped for a new one through :refreshToken. A log-off takes effect
 * [logoffWindowMillis] after it is applied; logging in before that revokes it.
 */
class Accounts(private val server: MeijiServer) {
    class User(val id: Int, val phone: String?, val anonymous: Boolean) {
        var name: String? = "用户$id" // every user has a name: the app names its records database from it
        var avatar: String? = null
        var membershipLevel: String? = null // granted by a redeemed award; orders stay unpaid
        var logoffAt: Long? = null
    }

    private class Code(val code: String, val expiresAt: Long)
    private class Session(val userId: Int, val expiresAt: Long)

    var codeLifetimeMillis = 5 * 60_000L
    var tokenLifetimeMillis = 2 * 3600_000L
    var logoffWindowMillis = 7 * 24 * 3600_000L

    private val ids = AtomicInteger(1000)
    private val users = ConcurrentHashMap<Int, User>()
    private val codes = ConcurrentHashMap<String, Code>()
    private val sessions = ConcurrentHashMap<String, Session>()

    /** Makes every token handed out so far out of date, as time passing would. */
    fun expireTokens() {
        sessions.replaceAll { _, session -> Session(session.userId, 0) }
    }

    fun user(id: Int): User? = users[id]?.takeUnless { it.isGone() }

    private fun User.isGone() = logoffAt?.let { it <= System.currentTimeMillis() } == true

    private fun userByPhone(phone: String): User? {
        users.values.filter { it.phone == phone && it.isGone() }.forEach { users.remove(it.id) }
        return users.values.firstOrNull { it.phone == phone }
    }

    private fun sendCode(phone: String) {
        // Four digits: the login screen has one box per digit, four of them.
        val code = randomString(4, "0123456789")
        codes[phone] = Code(code, System.currentTimeMillis() + codeLifetimeMillis)
        server.log("SMS to $phone: your 每记 code is $code")
    }

    private fun takeCode(phone: String, code: String?): Boolean {
        val sent = codes[phone] ?: return false
        if (sent.code != code || sent.expiresAt < System.currentTimeMillis()) return false
        codes.remove(phone)
        return true
    }

    private fun newToken(user: User): String {
        val token = randomString(32)
        sessions[token] = Session(user.id, System.currentTimeMillis() + tokenLifetimeMillis)
        return token
    }

    /** The user a token that is still good belongs to (the STOMP connection carries it in its query). */
    internal fun userOf(token: String?): User? =
        token?.let { sessions[it] }?.takeIf { it.expiresAt >= System.currentTimeMillis() }?.let { user(it.userId) }

    /** The caller's user, or null after answering 401 with NeedOauth, BadToken or TokenOutOfDate. */
    internal suspend fun ApplicationCall.authorized(): User? {
        val token = request.headers["X-5E-TOKEN"]
        val session = token?.let { sessions[it] }
        val user = session?.let { user(it.userId) }
        val code = when {
            token == null -> "NeedOauth"
            user == null -> "BadToken"
            session.expiresAt < System.currentTimeMillis() -> "TokenOutOfDate"
            else -> return user
        }
        respondApi(status = HttpStatusCode.Unauthorized, code = code, msg = code)
        return null
    }

    private fun User.toJson(token: String? = null) = buildJsonObject {
        put("id", id)
        put("name", name)
        put("avatar", avatar)
        put("phone", phone)
        put("anonymous", anonymous)
        membershipLevel?.let { level -> put("subscription", buildJsonObject { put("membershipLevel", level) }) }
        token?.let { put("token", it) }
    }

    private fun JsonObject.string(key: String) = (this[key] as? JsonPrimitive)?.takeUnless { it is JsonNull }?.content

    private suspend fun ApplicationCall.wrongCode() =
        respondApi(status = HttpStatusCode.BadRequest, code = "WrongMsgCode", msg = "wrong or expired code")

    internal fun routes(route: Route) = with(route) {
        post("mylogs/users/:sendMsg") {
            val phone = call.receiveJson().string("phone")
            if (phone.isNullOrBlank() || !phone.all(Char::isDigit)) {
                call.respondApi(status = HttpStatusCode.BadRequest, code = "BadPhone", msg = "not a phone number")
            } else {
                sendCode(phone)
                call.respondApi()
            }
        }
        // The phone login: a log-off still in its window is revoked by logging in.
        post("mylogs/users/logoffRevoke") {
            val body = call.receiveJson()
            val phone = body.string("phone").orEmpty()
            // The app reads a refused login as an answer without data and shows its msg.
            if (!takeCode(phone, body.string("msgCode"))) return@post call.respondApi(code = "WrongMsgCode", msg = "wrong or expired code")
            val user = userByPhone(phone) ?: User(ids.incrementAndGet(), phone, anonymous = false).also { users[it.id] = it }
            user.logoffAt = null
            call.respondApi(user.toJson(newToken(user)))
        }
        post("mylogs/users/:touristLogin") {
            val user = User(ids.incrementAndGet(), null, anonymous = true).also { users[it.id] = it }
            call.respondApi(user.toJson(newToken(user)))
        }
        post("mylogs/users/:refreshToken") {
            val old = call.receiveJson().string("token")
            // The app refreshes concurrently with one token: it stays swappable, and out of date for other calls.
            val session = old?.let { sessions[it] }?.also { sessions[old] = Session(it.userId, 0) }
            val user = session?.let { user(it.userId) }
                ?: return@post call.respondApi(status = HttpStatusCode.Unauthorized, code = "BadToken", msg = "BadToken")
            call.respondApi(buildJsonObject { put("token", newToken(user)) })
        }
        get("mylogs/users/logoffStatus") {
            val phone = call.request.queryParameters["phone"].orEmpty()
            val user = userByPhone(phone)
                ?: return@get call.respondApi(status = HttpStatusCode.NotFound, code = "UserNotFound", msg = "no such user")
            call.respondApi(buildJsonObject {
                put("logoffApplied", user.logoffAt != null)
                put("logoffEffectiveTime", (user.logoffAt ?: 0L).toDouble())
                put("phone", phone)
            })
        }
        post("mylogs/users/logoff") {
            val body = call.receiveJson()
            val phone = body.string("phone").orEmpty()
            val user = userByPhone(phone)
            if (user == null || !takeCode(phone, body.string("msgCode"))) return@post call.wrongCode()
            user.logoffAt = System.currentTimeMillis() + logoffWindowMillis
            call.respondApi()
        }
        get("mylogs/users/{id}") {
            val user = call.authorized() ?: return@get
            if (call.parameters["id"] != user.id.toString()) {
                return@get call.respondApi(status = HttpStatusCode.Forbidden, code = "Forbidden", msg = "not your user")
            }
            call.respondApi(user.toJson())
        }
        patch("mylogs/users/{id}") {
            val user = call.authorized() ?: return@patch
            if (call.parameters["id"] != user.id.toString()) {
                return@patch call.respondApi(status = HttpStatusCode.Forbidden, code = "Forbidden", msg = "not your user")
            }
            val body = call.receiveJson()
            body.string("name")?.let { user.name = it }
            body.string("avatar")?.let { user.avatar = it }
            call.respondApi(user.toJson())
        }
    }
}
