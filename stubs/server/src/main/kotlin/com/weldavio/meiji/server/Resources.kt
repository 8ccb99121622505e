package com.weldavio.meiji.server

import io.ktor.application.call
import io.ktor.routing.Route
import io.ktor.routing.get
import io.ktor.routing.post
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/**
 * mylogs/v2/resources/push|pull: each user's resources (records, tags, characters, places,
 * addresses, photos; their data stays as the app encrypted it). Every accepted change takes the
 * user's next USN, written into the resource and its data. A push whose usn is older than the
 * stored one is a conflict: the stored resource is answered back and nothing changes.
 */
class Resources(private val server: MeijiServer) {
    class Stored(val usn: Int, val resourceId: String, val resourceType: String?, val data: JsonObject?)

    private class Account {
        var usn = 0
        val resources = LinkedHashMap<String, Stored>()
    }

    private val accounts = ConcurrentHashMap<Int, Account>()

    /** Called with the user's id and new max USN after a push changed something. */
    var onPushed: (userId: Int, maxUsn: Int) -> Unit = { _, _ -> }

    private fun Stored.toJson() = buildJsonObject {
        put("usn", usn)
        put("resourceId", resourceId)
        put("resourceType", resourceType)
        data?.let { put("data", it) }
    }

    internal fun routes(route: Route) = with(route) {
        post("mylogs/v2/resources/push") {
            val user = with(server.accounts) { call.authorized() } ?: return@post
            val pushed = call.receiveJson()["resources"]?.jsonArray.orEmpty().map { it.jsonObject }
            val account = accounts.getOrPut(user.id) { Account() }
            val answers = synchronized(account) {
                pushed.map { resource ->
                    val id = resource["resourceId"]!!.jsonPrimitive.content
                    val stored = account.resources[id]
                    val usn = resource["usn"]?.jsonPrimitive?.intOrNull ?: 0
                    if (stored != null && usn < stored.usn) {
                        true to stored
                    } else {
                        val next = ++account.usn
                        val data = resource["data"]?.jsonObject?.let { JsonObject(it + ("usn" to JsonPrimitive(next))) }
                        (false to Stored(next, id, resource["resourceType"]?.jsonPrimitive?.content, data))
                            .also { account.resources[id] = it.second }
                    }
                }
            }
            val conflicts = answers.count { it.first }
            server.log("push by user ${user.id}: ${answers.size - conflicts} stored, $conflicts conflicts, usn ${account.usn}")
            if (conflicts < answers.size) onPushed(user.id, account.usn)
            call.respondApi(buildJsonArray {
                answers.forEach { (conflict, stored) ->
                    add(buildJsonObject {
                        put("conflict", conflict)
                        put("resource", stored.toJson())
                    })
                }
            })
        }
        get("mylogs/v2/resources/pull") {
            val user = with(server.accounts) { call.authorized() } ?: return@get
            val lastUsn = call.request.queryParameters["lastUsn"]?.toIntOrNull() ?: 0
            val limit = call.request.queryParameters["limit"]?.toIntOrNull() ?: 500
            val reverse = call.request.queryParameters["reverse"]?.toBoolean() ?: false
            val account = accounts.getOrPut(user.id) { Account() }
            val page = synchronized(account) {
                account.resources.values.filter { it.usn > lastUsn }.sortedBy { it.usn }
                    .let { if (reverse) it.reversed() else it }.take(limit)
            }
            call.respondApi(JsonArray(page.map { it.toJson() }))
        }
    }
}
