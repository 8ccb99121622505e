/*
 * Collects the profile tab's composable lambdas, each allocated once with the object and reused.
 * There is a titled top bar, eight argument-free lambdas that each show one screen, and a
 * login-button label.
 */
package com.weldavio.meiji.ui.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.weldavio.meiji.ui.common.TopAppBar
import com.weldavio.meiji.ui.login.LoginScreen
import com.weldavio.meiji.ui.profile.invitation.InvitationScreen
import com.weldavio.meiji.ui.profile.subscription.SubscriptionScreen

object ComposableSingletonsProfileScreenKt {
    internal val topBar: @Composable () -> Unit = {
        TopAppBar("我的")
    }

    internal val personalInfoScreen: @Composable () -> Unit = {
        PersonalInfoScreen()
    }

    internal val tagScreen: @Composable () -> Unit = {
        TagScreen()
    }

    internal val invitationScreen: @Composable () -> Unit = {
        InvitationScreen()
    }

    internal val subscriptionScreen: @Composable () -> Unit = {
        SubscriptionScreen()
    }

    /**
     * This is a different property from feedbackScreen in ComposableSingletonsFeedbackScreenKt;
     * this one calls FeedbackScreen() directly.
     */
    internal val feedbackScreen: @Composable () -> Unit = {
        FeedbackScreen()
    }

    internal val settingScreen: @Composable () -> Unit = {
        SettingScreen()
    }

    internal val aboutMeScreen: @Composable () -> Unit = {
        AboutMeScreen()
    }

    /**
     * ComposableSingletonsSettingScreenKt wraps LoginScreen() too; the two are separate lambda
     * instances with the same body.
     */
    internal val loginScreen: @Composable () -> Unit = {
        LoginScreen()
    }

    /**
     * The RowScope receiver lets it go straight into a button's content slot. Its text and
     * SemiBold weight are hard-coded, whereas the personal-info save label reads a string
     * resource.
     */
    internal val loginButtonText: @Composable RowScope.() -> Unit = {
        Text(text = "登录", color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
    }
}
