package com.alipay.sdk.app

import android.app.Activity
import android.util.Log

/**
 * Stands in for the Alipay SDK's PayTask, which no public registry serves. There is no Alipay app
 * or cashier here, so every payment comes back unpaid: resultStatus "6001", as when the user
 * leaves the cashier without paying.
 */
class PayTask(private val activity: Activity) {
    fun payV2(orderInfo: String, isShowPayLoading: Boolean): Map<String, String> {
        Log.i("PayTask", "no Alipay here, unpaid: $orderInfo")
        return mapOf("resultStatus" to "6001", "result" to "", "memo" to "not paid")
    }
}
