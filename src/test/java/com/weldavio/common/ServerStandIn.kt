package com.weldavio.common

import com.weldavio.common.user.UserInfo
import com.weldavio.common.user.UserRepository
import com.weldavio.meiji.server.MeijiServer
import kotlin.random.Random

/**
 * Starts the server stand-in once on a free loopback port and points the app at it (meiji.server).
 * The app's own start (App.onCreate -> doInit) has set up its HttpClient; the property is read on
 * each request, so it may be set after the app started.
 */
object ServerStandIn {
    val server: MeijiServer by lazy { MeijiServer().start() }

    /** Each Robolectric sandbox (one per graphics mode) has its own server: the property names this one's. */
    fun start(): MeijiServer = server.also { System.setProperty("meiji.server", it.url) }

    fun newPhone() = "139" + Random.nextInt(10_000_000, 99_999_999)

    /** Logs in through the app as a person would: asks for a code, reads it, types it in. */
    suspend fun logIn(phone: String = newPhone()): UserInfo {
        UserRepository.sendMsg(phone).getOrThrow()
        return UserRepository.phoneLogin(server.smsCode(phone)!!, phone).getOrThrow().getOrNull()!!
    }
}
