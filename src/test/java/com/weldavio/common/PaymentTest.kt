package com.weldavio.common

import android.app.Activity
import com.weldavio.alipay.payOnAli
import com.weldavio.payment.PaymentService
import com.weldavio.payment.model.PaymentMethod
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PaymentTest {
    private val server = ServerStandIn.start()

    @Test
    fun productsAreListedAndAnOrderPaidWithAlipayStaysUnpaid() = runBlocking {
        ServerStandIn.logIn()
        val products = PaymentService.productList(limit = 2).data!!
        assertEquals(2, products.size)

        val order = PaymentService.orderCreate(products.first().id, PaymentMethod.ALI).data!!
        assertEquals(PaymentMethod.ALI, order.paymentMethod)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        assertNotEquals("9000", payOnAli(activity, order.aliPayVO!!.key!!).resultStatus)
        assertFalse(server.payment.orders.single { it.orderId == order.orderId }.paid)
    }
}
