/*
 * Wraps the invitation endpoints under the path mylogs/invitation as default methods, so any
 * implementing object gets working calls through the shared requestApi builder. The read call uses
 * GET without a body. The two POST calls each send a single-field JSON object and return an
 * ApiResponse with no payload.
 */
package com.weldavio.meiji.data.source.remote

import com.weldavio.common.base.http.ApiResponse
import com.weldavio.common.base.http.request as requestApi
import com.weldavio.meiji.data.model.Invitation
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

interface InvitationService {
    suspend fun getInvitation(): ApiResponse<Invitation> {
        return requestApi {
            url { path("mylogs", "invitation") }
            method = HttpMethod.Get
        }
    }
    
    suspend fun redeemAward(awardId: Int): ApiResponse<Unit> {
        return requestApi {
            url { path("mylogs", "invitation", "redeemAward") }
            method = HttpMethod.Post
            // The content type must be set before the body so the serializer encodes the JsonObject
            // as JSON instead of failing on an unknown body type.
            contentType(ContentType.Application.Json)
            // The payload is a number, so an awardId of 7 is sent as {"awardId":7}.
            body = buildJsonObject {
                put("awardId", awardId)
            }
        }
    }
    
    suspend fun inviteMe(invitationCode: String): ApiResponse<Unit> {
        return requestApi {
            url { path("mylogs", "invitation", "inviteMe") }
            method = HttpMethod.Post
            contentType(ContentType.Application.Json)
            // The code is sent as given, so a value of ABC12 becomes {"invitationCode":"ABC12"}.
            body = buildJsonObject {
                put("invitationCode", invitationCode)
            }
        }
    }
}
