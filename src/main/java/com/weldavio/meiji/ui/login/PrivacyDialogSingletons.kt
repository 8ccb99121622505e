/*
 * Holds fixed composable lambdas for the privacy dialog: the two policy web views, an exit button
 * and two titles. Each is created once as a property of the object and reused on every access.
 */
package com.weldavio.meiji.ui.login

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.weldavio.meiji.ui.common.WebViewScreen

public object PrivacyDialogSingletons {
  internal val userAgreement: @Composable () -> Unit = {
    WebViewScreen("用户协议", "https://app.example/user.html")
  }

  internal val privacyPolicy: @Composable () -> Unit = {
    WebViewScreen("隐私政策", "https://app.example/privacy.html")
  }

  /**
   * Hands AgreeButton the exit callback object, which calls AppUtils.exitApp when invoked.
   */
  internal val exitButton: @Composable () -> Unit = {
    AgreeButton("退出应用", true, PrivacyDialogExitLambda)
  }

  internal val title: @Composable () -> Unit = {
    Text("隐私保护提示")
  }

  internal val anotherTitle: @Composable () -> Unit = {
    Text("隐私保护提示")
  }
}
