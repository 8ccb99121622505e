package com.weldavio.meiji.ui.login

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.weldavio.meiji.ui.common.WebViewScreen

/**
 * The agreement pages shown here use the same titles and URLs as the login screen's entries.
 */
public object PrivacyDialogSingletons {
  internal val lambda_1: @Composable () -> Unit = {
    WebViewScreen("用户协议", "https://app.example/user.html")
  }

  internal val lambda_2: @Composable () -> Unit = {
    WebViewScreen("隐私政策", "https://app.example/privacy.html")
  }

  /**
   * The exit button is given the shared stateless exit callback, not a new lambda.
   */
  internal val lambda_3: @Composable () -> Unit = {
    AgreeButton("退出应用", true, PrivacyDialogExitLambda)
  }

  internal val lambda_4: @Composable () -> Unit = {
    Text("隐私保护提示")
  }

  internal val lambda_5: @Composable () -> Unit = {
    Text("隐私保护提示")
  }
}
