/*
 * Builds the payment API requests. Each interface method has a default body that configures one
 * request through requestApi, and the companion object implements the interface, so calls work
 * directly as PaymentService.productList(). Paths come from the nested URL constants, giving
 * payment/order/create and payment/product/list.
 */
package com.weldavio.payment

import com.weldavio.payment.model.ApiResponse
import com.weldavio.payment.model.OrderCreateResponse
import com.weldavio.payment.model.PaymentMethod
import com.weldavio.payment.model.PaymentProduct

import io.ktor.client.request.parameter
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType

import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

interface PaymentService {
    companion object: PaymentService

    suspend fun orderCreate(
        productId: String,
        paymentMethod: PaymentMethod,
        payClientType: String = "MOBILE",
        beneficiaryId: String? = null
    ): ApiResponse<OrderCreateResponse> = requestApi {
        method = HttpMethod.Post
        url { path(URL.BASE_PATH, URL.PATH.ORDER, "create") }
        contentType(ContentType.Application.Json)
        body = buildJsonObject {
            put("productId", productId)
            // The enum constant's name is sent, so renaming a PaymentMethod constant changes the
            // value sent in the body.
            put("paymentMethod", paymentMethod.name)
            put("payClientType", payClientType)
            // When beneficiaryId is null the key is omitted from the JSON rather than sent as
            // null.
            beneficiaryId?.let { put("beneficiaryId", it) }
        }
    }

    suspend fun productList(key: String? = null, limit: Int = 20, platform: Int = 2): ApiResponse<List<PaymentProduct>> = requestApi {
        method = HttpMethod.Get
        url { path(URL.BASE_PATH, URL.PATH.PRODUCT, "list") }
        // Ktor's parameter skips null values, so a null key adds no query parameter, while limit
        // and platform are sent as text, e.g. limit=20&platform=2.
        parameter("key", key)
        parameter("limit", limit)
        parameter("platform", platform)
    }

    /**
     * Both requests start with BASE_PATH, so changing it moves both endpoints.
     */
    object URL {
        const val BASE_PATH = "payment"

        object PATH {
            const val ORDER = "order"
            const val PRODUCT = "product"
        }
    }
}
