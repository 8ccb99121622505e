package com.weldavio.common

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.weldavio.common.base.data.model.Token
import com.weldavio.common.base.http.client.HttpClient
import com.weldavio.common.user.UserInfo
import com.weldavio.common.user.UserPersistence
import com.weldavio.common.user.UserRepository
import com.weldavio.meiji.server.MeijiServer
import kotlin.random.Random

/**
 * Starts the server stand-in once on a free loopback port, points the app at it (meiji.server) and
 * sets up the app's HttpClient the way Initializer.initHttpClient does: the stored user's token on
 * every request; a bad token clears the session, an out-of-date one is refreshed.
 */
object ServerStandIn {
    val server: MeijiServer by lazy {
        // On a device utilcodex's provider does this at start, on the main thread.
        Utils.init(ApplicationProvider.getApplicationContext<Application>())
        MeijiServer().start().also { System.setProperty("meiji.server", it.url) }
    }

    fun start(): MeijiServer {
        HttpClient {
            applyToken { Token(UserRepository.USER?.token) }
            autoLogin {
                onBadToken = { UserPersistence.resetUserInfo() }
                onTokenOutOfDate = { UserRepository.USER?.let { UserRepository.refreshToken(it) } }
            }
        }
        return server
    }

    fun newPhone() = "139" + Random.nextInt(10_000_000, 99_999_999)

    /** Logs in through the app as a person would: asks for a code, reads it, types it in. */
    suspend fun logIn(phone: String = newPhone()): UserInfo {
        UserRepository.sendMsg(phone).getOrThrow()
        return UserRepository.phoneLogin(server.smsCode(phone)!!, phone).getOrThrow().getOrNull()!!
    }
}
