package com.weldavio.meiji.server

import io.ktor.application.ApplicationCall
import io.ktor.application.call
import io.ktor.http.HttpStatusCode
import io.ktor.routing.Route
import io.ktor.routing.get
import io.ktor.routing.post
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.putJsonObject

/**
 * payment/...: the membership products and the orders created for them. The payment envelope's
 * code is a number (0 when it went well). No payment provider answers here, so an order is never
 * paid.
 */
class Payment(private val server: MeijiServer) {
    class Product(val id: String, val productName: String, val membershipLevel: String, val subscriptionType: String, val price: Double, val originalPrice: Double, val platform: Int = 2)
    class Order(val orderId: String, val userId: Int, val productId: String, val paymentMethod: String, val beneficiaryId: String?) {
        val paid = false
    }

    val products = listOf(
        Product("standard-month", "Standard monthly", "STANDARD", "MONTH", 12.0, 15.0),
        Product("standard-year", "Standard yearly", "STANDARD", "YEAR", 98.0, 180.0),
        Product("premium-month", "Premium monthly", "PREMIUM", "MONTH", 25.0, 30.0),
        Product("premium-year", "Premium yearly", "PREMIUM", "YEAR", 198.0, 360.0),
    )
    val orders = CopyOnWriteArrayList<Order>()

    private suspend fun ApplicationCall.respondPayment(data: JsonElement?, status: HttpStatusCode = HttpStatusCode.OK, msg: String = "") =
        respondJson(status, buildJsonObject {
            put("code", if (status == HttpStatusCode.OK) 0 else status.value)
            put("msg", msg)
            put("data", data ?: JsonNull)
        })

    internal fun routes(route: Route) = with(route) {
        get("payment/product/list") {
            val key = call.request.queryParameters["key"]
            val limit = call.request.queryParameters["limit"]?.toIntOrNull() ?: 20
            val platform = call.request.queryParameters["platform"]?.toIntOrNull()
            val found = products.filter { (platform == null || it.platform == platform) && (key == null || it.productName.contains(key, ignoreCase = true)) }
            call.respondPayment(buildJsonArray {
                found.take(limit).forEach { product ->
                    add(buildJsonObject {
                        put("id", product.id)
                        put("productName", product.productName)
                        put("membershipLevel", product.membershipLevel)
                        put("subscriptionType", product.subscriptionType)
                        put("price", product.price)
                        put("originalPrice", product.originalPrice)
                        put("platform", product.platform)
                    })
                }
            })
        }
        post("payment/order/create") {
            val user = with(server.accounts) { call.authorized() } ?: return@post
            val body = call.receiveJson()
            val product = products.firstOrNull { it.id == body["productId"]?.jsonPrimitive?.content }
                ?: return@post call.respondPayment(null, HttpStatusCode.NotFound, "no such product")
            val method = body["paymentMethod"]?.jsonPrimitive?.content
            if (method != "ALI" && method != "WECHAT") {
                return@post call.respondPayment(null, HttpStatusCode.BadRequest, "payment method $method is not taken here")
            }
            val order = Order(randomString(20, "0123456789"), user.id, product.id, method, body["beneficiaryId"]?.jsonPrimitive?.content)
            orders += order
            server.log("order ${order.orderId}: ${product.id} for user ${user.id} by $method, unpaid")
            call.respondPayment(buildJsonObject {
                put("orderId", order.orderId)
                put("paymentMethod", method)
                if (method == "ALI") putJsonObject("aliPayVO") {
                    put("key", "out_trade_no=${order.orderId}&total_amount=${product.price}&subject=${product.id}")
                } else putJsonObject("wechatPayVO") {
                    put("prepayId", "wx" + randomString(28))
                }
            })
        }
    }
}
