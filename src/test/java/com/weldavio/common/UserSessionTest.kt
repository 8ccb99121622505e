package com.weldavio.common

import com.blankj.utilcode.util.Utils
import androidx.datastore.preferences.core.PreferencesSerializer
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import com.weldavio.common.ServerStandIn.logIn
import com.weldavio.common.ServerStandIn.newPhone
import com.weldavio.common.base.data.json
import com.weldavio.common.user.UserInfo
import com.weldavio.common.user.UserPersistence
import com.weldavio.common.user.UserRepository
import com.weldavio.common.user.UserUpdate
import kotlinx.coroutines.runBlocking
import okio.buffer
import okio.source
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserSessionTest {
    private val server = ServerStandIn.start()

    @Before
    fun loggedOut() {
        runBlocking { UserPersistence.resetUserInfo() }
    }

    @Test
    fun smsCodeLogsInAndAWrongCodeIsRefused() = runBlocking {
        val phone = newPhone()
        assertTrue(UserRepository.sendMsg(phone).getOrThrow().isRight())
        val code = server.smsCode(phone)!!

        val wrong = UserRepository.phoneLogin(if (code == "000000") "111111" else "000000", phone)
        assertNull(wrong.getOrNull()?.getOrNull())
        assertFalse(UserRepository.isLoggedIn())

        val user = UserRepository.phoneLogin(code, phone).getOrThrow().getOrNull()!!
        assertEquals(phone, user.phone)
        assertEquals(user, UserRepository.USER)
    }

    @Test
    fun anOutOfDateTokenIsRefreshedAndTheRequestRetried() = runBlocking {
        val user = logIn()
        server.accounts.expireTokens()

        assertEquals(user.phone, UserRepository.getUserInfo(user.id!!).getOrThrow().phone)
        assertNotEquals(user.token, UserRepository.USER!!.token)
    }

    @Test
    fun aBadTokenClearsTheSession() = runBlocking {
        val user = logIn()
        UserPersistence.saveUserInfo(user.copy(token = "not-a-token"))

        assertTrue(UserRepository.getUserInfo(user.id!!).isFailure)
        assertNull(UserRepository.USER)
    }

    @Test
    fun theUserIsReadUpdatedAndKeptOnDisk() = runBlocking {
        val user = logIn()
        val update = UserUpdate(avatar = "${server.url}/meiji/avatar/me.jpg", name = "小明")

        val updated = UserRepository.updateUserInfo(user.id!!, update).getOrThrow()
        assertEquals("小明", updated.name)
        assertEquals(update.avatar, UserRepository.getUserInfo(user.id!!).getOrThrow().avatar)

        // What a restarted app reads: the DataStore file itself.
        val file = Utils.getApp().preferencesDataStoreFile("user")
        val stored = file.source().buffer().use { PreferencesSerializer.readFrom(it) }[stringPreferencesKey("user_json")]!!
        assertEquals(updated.copy(token = user.token), json.decodeFromString<UserInfo>(stored))
    }

    @Test
    fun logOffIsAppliedWithACodeAndRevokedByLoggingIn() = runBlocking {
        val phone = newPhone()
        logIn(phone)
        assertFalse(UserRepository.getLogOffStatus(phone).getOrThrow()!!.logoffApplied)

        UserRepository.sendMsg(phone).getOrThrow()
        assertTrue(UserRepository.logoff(phone, server.smsCode(phone)!!).getOrThrow())
        val status = UserRepository.getLogOffStatus(phone).getOrThrow()!!
        assertTrue(status.logoffApplied)
        assertTrue(status.logoffEffectiveTime > System.currentTimeMillis())

        logIn(phone)
        assertFalse(UserRepository.getLogOffStatus(phone).getOrThrow()!!.logoffApplied)
    }
}
