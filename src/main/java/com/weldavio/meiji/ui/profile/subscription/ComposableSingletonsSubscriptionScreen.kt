/*
 * Holds the subscription screen's fixed composable pieces as lambdas kept once in a singleton
 * object: lazy-list items (banner, spacers, protocol, feature table), two row labels and two web
 * page screens. Callers read these fields instead of building new lambdas, so each read returns
 * the same instance as long as nothing reassigns the vars.
 */
package com.weldavio.meiji.ui.profile.subscription

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import com.weldavio.meiji.ui.common.WebViewScreen
import com.weldavio.meiji.utils.compose.pt2dp

internal object ComposableSingletonsSubscriptionScreen {
    /**
     * The LazyItemScope receiver means this and the next four lambdas can only run as lazy-list
     * item content.
     */
    var `lambda-1`: @Composable (LazyItemScope.() -> Unit) = {
        Banner()
    }

    /**
     * A 32 value goes through pt2dp and is wrapped in Dp to set the gap height; lambda-4 builds
     * the same spacer.
     */
    var `lambda-2`: @Composable (LazyItemScope.() -> Unit) = {
        Spacer(modifier = Modifier.height(Dp(32.pt2dp())))
    }

    var `lambda-3`: @Composable (LazyItemScope.() -> Unit) = {
        Protocol()
    }

    var `lambda-4`: @Composable (LazyItemScope.() -> Unit) = {
        Spacer(modifier = Modifier.height(Dp(32.pt2dp())))
    }

    var `lambda-5`: @Composable (LazyItemScope.() -> Unit) = {
        FeatrueTable()
    }

    /**
     * A grey label for a row, set against the white label in lambda-7; both use 17sp and semibold
     * weight.
     */
    var `lambda-6`: @Composable (RowScope.() -> Unit) = {
        Text(
            "已订阅",
            fontSize = 17.sp,
            color = Color(0xFFB4B8BF),
            fontWeight = FontWeight.SemiBold,
        )
    }

    var `lambda-7`: @Composable (RowScope.() -> Unit) = {
        Text(
            "订阅",
            fontSize = 17.sp,
            color = Color.White,
            fontWeight = FontWeight.SemiBold,
        )
    }

    /**
     * Shows WebViewScreen with a title and a fixed page address; lambda-9 does the same for its
     * own page.
     */
    var `lambda-8`: @Composable (() -> Unit) = {
        WebViewScreen("服务条款", "https://app.example/user.html")
    }

    var `lambda-9`: @Composable (() -> Unit) = {
        WebViewScreen("隐私政策", "https://app.example/privacy.html")
    }
}
