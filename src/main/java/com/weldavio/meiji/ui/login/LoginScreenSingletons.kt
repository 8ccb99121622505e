/*
 * Holds fixed composable lambdas for the login screen: an account-removal title, the guide screen,
 * a phone-number label, and web views for the user agreement and privacy policy. Each lambda is
 * created once as a property of the object, so every access returns the same instance.
 */
package com.weldavio.meiji.ui.login

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.weldavio.meiji.ui.common.WebViewScreen
import com.weldavio.meiji.ui.guide.GuideScreen

public object LoginScreenSingletons {
  internal val removalAppliedTitle: @Composable () -> Unit = {
    Text("账号已提交注销申请")
  }

  internal val guideScreen: @Composable () -> Unit = {
    GuideScreen()
  }

  internal val phoneNumberLabel: @Composable (Modifier) -> Unit = {
    Text("手机号码", color = Color(4291019715L), fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
  }

  /**
   * These titles and URLs match the web views in PrivacyDialogSingletons, so a change must be made
   * in both objects.
   */
  internal val userAgreement: @Composable () -> Unit = {
    WebViewScreen("用户协议", "https://app.example/user.html")
  }

  internal val privacyPolicy: @Composable () -> Unit = {
    WebViewScreen("隐私政策", "https://app.example/privacy.html")
  }
}
