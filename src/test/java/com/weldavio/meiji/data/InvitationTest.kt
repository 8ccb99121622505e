package com.weldavio.meiji.data

import com.weldavio.common.ServerStandIn
import com.weldavio.common.ServerStandIn.logIn
import com.weldavio.common.ServerStandIn.newPhone
import com.weldavio.meiji.data.source.remote.API
import io.ktor.client.features.ClientRequestException
import io.ktor.http.HttpStatusCode
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InvitationTest {
    /** A refusal is a 400 (non-2xx answers throw in a release build) whose text tells the reason. */
    private suspend fun assertRefused(reason: String, call: suspend () -> Any) {
        val refusal = runCatching { call() }.exceptionOrNull() as ClientRequestException
        assertEquals(HttpStatusCode.BadRequest, refusal.response.status)
        assertTrue(refusal.message.contains(reason))
    }

    @Test
    fun anInviterGetsTheAwardOnceAndOthersAreRefused() = runBlocking {
        ServerStandIn.start()
        val inviter = newPhone()
        logIn(inviter)
        val mine = API.getInvitation().data!!
        assertEquals(listOf(false, false), mine.awards!!.map { it.enable })
        assertRefused("not enough invitations yet") { API.redeemAward(1) }

        logIn()
        assertRefused("that is your own code") { API.inviteMe(API.getInvitation().data!!.invitationCode!!) }
        assertEquals("Success", API.inviteMe(mine.invitationCode!!).code)
        assertRefused("already invited") { API.inviteMe(mine.invitationCode!!) }
        assertEquals(true, API.getInvitation().data!!.hasBeenInvited)

        logIn(inviter)
        val after = API.getInvitation().data!!
        assertEquals(1 to listOf(true, false), after.invitedCount to after.awards!!.map { it.enable })
        assertEquals("Success", API.redeemAward(1).code)
        assertRefused("already redeemed") { API.redeemAward(1) }
        assertEquals(true, API.getInvitation().data!!.awards!!.first { it.id == 1 }.redeemed)
    }
}
