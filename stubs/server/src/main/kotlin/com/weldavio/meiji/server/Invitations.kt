package com.weldavio.meiji.server

import io.ktor.application.call
import io.ktor.http.HttpStatusCode
import io.ktor.routing.Route
import io.ktor.routing.get
import io.ktor.routing.post
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/**
 * mylogs/invitation (+ inviteMe, redeemAward): each user has an invitation code; a user may enter
 * another's code once, which counts one invitation for its owner. An award is enabled once its
 * owner has invited triggerCount people and may be redeemed once. Refusals answer 400 with the
 * reason as msg.
 */
class Invitations(private val server: MeijiServer) {
    class Award(val id: Int, val index: Int, val triggerCount: Int, val membershipLevel: String, val description: String)

    private class State(val code: String) {
        var invitedCount = 0
        var hasBeenInvited = false
        val redeemed = mutableSetOf<Int>()
    }

    val awards = listOf(
        Award(1, 0, 1, "STANDARD", "Invite 1 friend: a month of Standard"),
        Award(2, 1, 3, "PREMIUM", "Invite 3 friends: a month of Premium"),
    )
    private val states = ConcurrentHashMap<Int, State>()

    private fun state(userId: Int) = states.getOrPut(userId) { State(randomString(6, "ABCDEFGHJKLMNPQRSTUVWXYZ23456789")) }

    internal fun routes(route: Route) = with(route) {
        get("mylogs/invitation") {
            val user = with(server.accounts) { call.authorized() } ?: return@get
            val state = state(user.id)
            call.respondApi(buildJsonObject {
                put("awards", buildJsonArray {
                    awards.forEach { award ->
                        add(buildJsonObject {
                            put("id", award.id)
                            put("index", award.index)
                            put("enable", state.invitedCount >= award.triggerCount)
                            put("triggerCount", award.triggerCount)
                            put("membershipLevel", award.membershipLevel)
                            put("redeemed", award.id in state.redeemed)
                            put("description", award.description)
                        })
                    }
                })
                put("invitationCode", state.code)
                put("invitedCount", state.invitedCount)
                put("hasBeenInvited", state.hasBeenInvited)
            })
        }
        post("mylogs/invitation/inviteMe") {
            val user = with(server.accounts) { call.authorized() } ?: return@post
            val code = call.receiveJson()["invitationCode"]?.jsonPrimitive?.content
            val me = state(user.id)
            val inviter = states.values.firstOrNull { it.code.equals(code, ignoreCase = true) }
            val refusal = when {
                me.hasBeenInvited -> "already invited"
                inviter == null -> "no such invitation code"
                inviter === me -> "that is your own code"
                else -> null
            }
            if (refusal != null) return@post call.respondApi(status = HttpStatusCode.BadRequest, code = "BadRequest", msg = refusal)
            me.hasBeenInvited = true
            inviter!!.invitedCount++
            server.log("user ${user.id} invited by code $code")
            call.respondApi()
        }
        post("mylogs/invitation/redeemAward") {
            val user = with(server.accounts) { call.authorized() } ?: return@post
            val award = awards.firstOrNull { it.id == call.receiveJson()["awardId"]?.jsonPrimitive?.intOrNull }
            val me = state(user.id)
            val refusal = when {
                award == null -> "no such award"
                me.invitedCount < award.triggerCount -> "not enough invitations yet"
                award.id in me.redeemed -> "already redeemed"
                else -> null
            }
            if (refusal != null) return@post call.respondApi(status = HttpStatusCode.BadRequest, code = "BadRequest", msg = refusal)
            me.redeemed += award!!.id
            user.membershipLevel = award.membershipLevel
            server.log("user ${user.id} redeemed award ${award.id}: ${award.membershipLevel}")
            call.respondApi()
        }
    }
}
