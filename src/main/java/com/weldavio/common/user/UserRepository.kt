/*
 * Wraps the user service calls and local persistence behind one singleton, and USER reads the
 * stored user back from persistence on every access. Each suspend call runs its request inside
 * runCatching, so network errors and missing data become a failed Result. Login, refresh and
 * profile calls that succeed save the resulting user. The SMS and phone-login calls report server
 * rejections as Left carrying the server message.
 */
package com.weldavio.common.user

import android.text.TextUtils
import arrow.core.left
import arrow.core.right
import com.weldavio.common.base.data.model.Token
import kotlinx.coroutines.runBlocking

object UserRepository {
    /**
     * Blocks the calling thread on every read until persistence returns the stored user.
     */
    val USER get() = runBlocking { UserPersistence.loadUserInfo() }
    fun isLoggedIn() = USER != null


    fun isRegular() = USER?.anonymous == false

    @Suppress("unused")
    suspend fun sendMsg(phone: String) = runCatching {
        val (_, msg) = UserService.sendMsg(phone)
        if (TextUtils.isEmpty(msg)) {
            Unit.right()
        } else {
            msg.left()
        }
    }

    suspend fun phoneLogin(code: String, phone: String) = runCatching {
        val (_, msg, data) = UserService.phoneLogin(code, phone)
        // With no data, the server's message becomes the Left, and only a Right is saved.
        data?.right() ?: msg.left()
    }.also {
        it.getOrNull()?.onRight {
            UserPersistence.saveUserInfo(it)
        }
    }

    suspend fun touristLogin() = runCatching {
        // The !! turns a missing data field into a failed Result before anything is saved.
        val data = UserService.touristLogin().data!!
        UserPersistence.saveUserInfo(data)
        data
    }

    suspend fun refreshToken(
        userInfo: UserInfo
    ) = runCatching {
        val data = UserService.refreshToken(token = Token(userInfo.token)).data!!
        val refreshedUser = userInfo.copy(token = data.token)
        UserPersistence.saveUserInfo(refreshedUser)
        refreshedUser
    }

    suspend fun getUserInfo(
        userId: Int
    ) = runCatching {
        val data = UserService.getUserInfo(userId = userId).data!!
        // Keeps the stored token, and fails inside runCatching if no user is stored.
        val refreshedUser = data.copy(token = USER!!.token)
        UserPersistence.saveUserInfo(refreshedUser)
        data
    }

    @Suppress("unused")
    suspend fun updateUserInfo(
        userId: Int,
        next: UserUpdate
    ) = runCatching {
        val data = UserService.updateUserInfo(userId, next).data!!
        val refreshedUser = data.copy(token = USER!!.token)
        UserPersistence.saveUserInfo(refreshedUser)
        data
    }

    suspend fun loginOrRefresh(): Result<UserInfo> {
        val currentUser = USER
        // With no stored user, falls back to a tourist login; otherwise renews the current token.
        return if (currentUser == null) {
            touristLogin()
        } else {
            refreshToken(currentUser)
        }
    }

    suspend fun logoff(phone: String, code: String): Result<Boolean> = runCatching {
        // Any response code other than "Success" yields false rather than a failed Result.
        val resp = UserService.requestRemove(phone, code)
        "Success" == resp.code
    }

    suspend fun getLogOffStatus(phone: String): Result<LogOffStatus?> = runCatching {
        UserService.getLogOffStatus(phone).data
    }
}
