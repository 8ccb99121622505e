/*
 * Wraps the user endpoints under mylogs/users as suspend calls: each method moves to
 * Dispatchers.IO, then passes a request builder to a shared helper, mostly requestApi typed with
 * the ApiResponse payload it expects. The companion object implements the interface, and every
 * method has a body, so callers invoke them directly on UserService. No state is shared; each call
 * builds its URL from the URL constants plus one endpoint segment.
 */
package com.weldavio.common.user

import com.weldavio.common.base.data.model.Token
import com.weldavio.common.base.http.ApiResponse
import com.weldavio.common.base.http.CodeResp
import com.weldavio.common.base.http.request as requestApi
import com.weldavio.common.base.http.requestForCodeApi
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

interface UserService {
    /**
     * Every endpoint path is BASE_PATH, then PATH.USERS, then one segment, e.g.
     * mylogs/users/:sendMsg.
     */
    object URL {
        const val BASE_PATH = "mylogs"
        object PATH{
            const val USERS = "users"
        }
    }

    companion object : UserService

    /**
     * 用户登录
     */
    suspend fun phoneLogin(msgCode: String, phone: String) = withContext(Dispatchers.IO) {
        // The code and phone go as a JSON object body with keys msgCode and phone; the reply is
        // read as ApiResponse<UserInfo>.
        requestApi<ApiResponse<UserInfo>> {
            method = HttpMethod.Post
            url {
                path(URL.BASE_PATH, URL.PATH.USERS, "logoffRevoke")
            }
            contentType(ContentType.Application.Json)
            body = buildJsonObject {
                put("msgCode", msgCode)
                put("phone", phone)
            }
        }
    }

    /**
     * 游客登录
     */
    suspend fun touristLogin() = withContext(Dispatchers.IO) {
        // No body or content type is set, so the POST carries only the path.
        requestApi<ApiResponse<UserInfo>> {
            method = HttpMethod.Post
            url {
                path(URL.BASE_PATH, URL.PATH.USERS, ":touristLogin")
            }
        }
    }

    /**
     * 发送短信验证码
     */
    suspend fun sendMsg(phone: String) = withContext(Dispatchers.IO) {
        // The payload type is Unit, so the reply carries nothing beyond the ApiResponse wrapper.
        requestApi<ApiResponse<Unit>> {
            method = HttpMethod.Post
            url {
                path(URL.BASE_PATH, URL.PATH.USERS, ":sendMsg")
            }
            contentType(ContentType.Application.Json)
            body = buildJsonObject {
                put("phone", phone)
            }
        }
    }

    /**
     * 刷新 token
     */
    suspend fun refreshToken(token: Token) = withContext(Dispatchers.IO) {
        requestApi<ApiResponse<Token>> {
            method = HttpMethod.Post
            url {
                path(URL.BASE_PATH, URL.PATH.USERS, ":refreshToken")
            }
            contentType(ContentType.Application.Json)
            // The Token object itself is the body, not rebuilt with buildJsonObject.
            body = token
        }
    }

    /**
     * 查询用户注销状态
     */
    suspend fun getLogOffStatus(phone: String) = withContext(Dispatchers.IO) {
        requestApi<ApiResponse<LogOffStatus>> {
            method = HttpMethod.Get
            url {
                path(URL.BASE_PATH, URL.PATH.USERS, "logoffStatus")
                // A GET sends no body, so the phone goes in the query string, e.g.
                // mylogs/users/logoffStatus?phone=...
                parameters.append("phone", phone)
            }
        }
    }

    /**
     * 请求注销 需要短信验证码
     */
    suspend fun requestRemove(
        phone: String,
        verifyCode: String,
    ) = withContext(Dispatchers.IO) {
        // Uses requestForCodeApi with no payload type; verifyCode is sent under the key msgCode,
        // as in phoneLogin.
        requestForCodeApi {
            method = HttpMethod.Post
            url {
                path(URL.BASE_PATH, URL.PATH.USERS, "logoff")
            }
            contentType(ContentType.Application.Json)
            body = buildJsonObject {
                put("msgCode", verifyCode)
                put("phone", phone)
            }
        }
    }

    /**
     * 根据 [userId] 查询用户信息
     */
    suspend fun getUserInfo(userId: Int) = withContext(Dispatchers.IO) {
        requestApi<ApiResponse<UserInfo>> {
            method = HttpMethod.Get
            url {
                // The id becomes the last path segment, e.g. userId 42 gives mylogs/users/42.
                path(URL.BASE_PATH, URL.PATH.USERS, userId.toString())
            }
        }
    }

    /**
     * 更新 [userId] 的用户信息
     */
    suspend fun updateUserInfo(userId: Int, userInfo: UserUpdate) = withContext(Dispatchers.IO){
        requestApi<ApiResponse<UserInfo>>{
            // PATCH to the same path as getUserInfo, with the UserUpdate object as the body.
            method = HttpMethod.Patch
            url {
                path(URL.BASE_PATH, URL.PATH.USERS, userId.toString())
            }
            contentType(ContentType.Application.Json)
            body = userInfo
        }
    }
}
