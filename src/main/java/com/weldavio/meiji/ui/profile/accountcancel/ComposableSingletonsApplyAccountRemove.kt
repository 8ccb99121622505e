/*
 * Holds fixed composable lambdas for the account-removal flow: the login screen, the title bar,
 * and the confirmation title and body. The object creates each lambda once, so callers always get
 * the same instance.
 */
package com.weldavio.meiji.ui.profile.accountcancel

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.weldavio.meiji.ui.common.TopAppBar
import com.weldavio.meiji.ui.login.LoginScreen

object ComposableSingletonsApplyAccountRemove {
    internal val loginScreen: @Composable () -> Unit = {
        LoginScreen()
    }
    internal val topBar: @Composable () -> Unit = {
        TopAppBar(title = "注销账号")
    }
    internal val confirmTitle: @Composable () -> Unit = {
        Text("注销确认")
    }
    /**
     * The newline characters split this message into three displayed lines.
     */
    internal val confirmText: @Composable () -> Unit = {
        Text("注销后，账号将无法恢复使用\n点击确认后，你将提交注销申请并退出登录\n我们将在7日内处理你的注销申请")
    }
}
