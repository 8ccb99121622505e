/*
 * Provides once-built composable lambdas for settings: a titled top bar, account cancellation, and
 * a login screen that duplicates the profile object's login lambda.
 */
package com.weldavio.meiji.ui.profile

import androidx.compose.runtime.Composable
import com.weldavio.meiji.ui.common.TopAppBar
import com.weldavio.meiji.ui.login.LoginScreen
import com.weldavio.meiji.ui.profile.accountcancel.AccountCancel

object ComposableSingletonsSettingScreenKt {
    internal val topBar: @Composable () -> Unit = {
        TopAppBar("设置")
    }

    internal val accountCancelScreen: @Composable () -> Unit = {
        AccountCancel()
    }

    internal val loginScreen: @Composable () -> Unit = {
        LoginScreen()
    }
}
