/*
 * Three payment options, serialized by constant name inside serializable classes.
 */
package com.weldavio.payment.model

enum class PaymentMethod {
    ALI,
    WECHAT,
    APPLE
}
