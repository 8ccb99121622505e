package com.weldavio.meiji.ui.profile

import android.webkit.WebSettings
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.weldavio.common.user.UserRepository
import com.weldavio.meiji.ui.common.TopAppBar
import com.weldavio.meiji.ui.common.WebView

object ComposableSingletonsFeedbackScreenKt {
    internal val topBar: @Composable () -> Unit = {
        TopAppBar("反馈")
    }

    /**
     * When no user is signed in this renders nothing, so the body under the top bar stays blank.
     */
    internal val feedbackPage: @Composable (PaddingValues) -> Unit = {
        val currentUser = UserRepository.USER
        if (currentUser != null) {
            // postUrl sends the bytes as the request body of a POST, so the profile fields never
            // appear in the URL.
            WebView(
                modifier = Modifier.fillMaxSize(),
                onCreateWebView = { webView ->
                    // The feedback page reads the user's profile from the posted form data
                    val nickname = "nickname=" + currentUser.name
                    val avatar = "&avatar=" + currentUser.avatar
                    val openId = "&openid=" + currentUser.id
                    val params = nickname + avatar + openId
                    webView.postUrl("https://support.qq.com/products/PRODUCT_ID", params.toByteArray())
                },
                settings = { settings: WebSettings ->
                    settings.javaScriptEnabled = true
                }
            )
        }
    }

    /**
     * Must stay declared after topBar and feedbackPage, because object properties initialise top to
     * bottom and moving it up would hand Scaffold null slots.
     */
    internal val feedbackScreen: @Composable () -> Unit = {
        Scaffold(
            topBar = topBar,
            content = feedbackPage
        )
    }
}
