/*
 * Starts payment for a created order with the provider its paymentMethod names. WeChat uses the
 * prepay id, and Alipay uses the key plus the topmost activity. A missing field or any other
 * method throws.
 */
@file:JvmName("PaymentKt")

package com.weldavio.payment

import com.blankj.utilcode.util.ActivityUtils
import com.weldavio.alipay.payOnAli
import com.weldavio.payment.model.OrderCreateResponse
import com.weldavio.payment.model.PaymentMethod
import com.weldavio.wechat.utils.payOnWechat

suspend fun OrderCreateResponse.pay() {
    when(this.paymentMethod){
        PaymentMethod.WECHAT -> {
            val data = this.wechatPayVO?.prepayId ?: throw NullPointerException("WechatOrderInfo(:prepayId) was null")
            payOnWechat(data)
        }

        PaymentMethod.ALI -> {
            val data = this.aliPayVO?.key ?: throw NullPointerException("AliOrderInfo(:key) was null")
            // Alipay's call takes the activity that is currently on top.
            val provider = ActivityUtils.getTopActivity()
            payOnAli(provider, data)
        }
        else -> throw IllegalArgumentException("paymentMethod=${this.paymentMethod} was null or illegal")
    }
}
