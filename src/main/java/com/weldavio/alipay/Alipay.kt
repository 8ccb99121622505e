/*
 * Runs the blocking Alipay SDK payment call on the IO dispatcher and passes the SDK's result to
 * PayResult.
 */
package com.weldavio.alipay

import android.app.Activity
import com.alipay.sdk.app.PayTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun payOnAli(
    activity: Activity,
    orderInfo: String,
): PayResult = withContext(Dispatchers.IO) {
    val payTask = PayTask(activity)
    val result = payTask.payV2(orderInfo, true)
    PayResult(result)
}
