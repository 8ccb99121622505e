package com.weldavio.payment.model

import kotlinx.serialization.Serializable

/**
 * The WeChat side of a created order: the prepay id that payOnWechat signs and sends to WeChat.
 */
@Serializable
data class WechatOrderInfo(
    val prepayId: String? = null,
)
