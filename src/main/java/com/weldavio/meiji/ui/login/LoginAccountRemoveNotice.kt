/*
 * Shows a notice stating the date when the account will be cancelled automatically.
 */
package com.weldavio.meiji.ui.login

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import java.text.SimpleDateFormat
import java.util.Date

class LoginAccountRemoveNotice(private val timeMillis: Double) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // SimpleDateFormat uses the default locale and time zone, and toLong drops any fraction of
        // a millisecond.
        Text(text = "你的账号将于${SimpleDateFormat("yyyy年MM月dd日").format(Date(timeMillis.toLong()))}自动注销，如你想放弃注销流程，请点击「放弃注销」；\n如确定注销此账号，可通过其他账号进行登录")
    }
}
