/*
 * Holds the About screen's composable lambdas, each created once with the object and then reused:
 * a titled top bar and two titled web-view pages.
 */
package com.weldavio.meiji.ui.profile

import androidx.compose.runtime.Composable
import com.weldavio.meiji.ui.common.TopAppBar
import com.weldavio.meiji.ui.common.WebViewScreen

object ComposableSingletonsAboutMeScreenKt {
    internal val topBar: @Composable () -> Unit = {
        TopAppBar("关于")
    }

    internal val userAgreement: @Composable () -> Unit = {
        WebViewScreen("用户协议", "https://app-site.example/user.html")
    }

    internal val privacyPolicy: @Composable () -> Unit = {
        WebViewScreen("隐私政策", "https://app-site.example/privacy.html")
    }
}
