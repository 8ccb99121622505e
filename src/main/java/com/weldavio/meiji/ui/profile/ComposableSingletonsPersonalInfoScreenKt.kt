/*
 * Stores composable lambdas for the personal-info editing screen as one-time object properties:
 * two avatar previews, a top bar, a nickname hint and a save-button label.
 */
package com.weldavio.meiji.ui.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.weldavio.meiji.R
import com.weldavio.meiji.ui.common.TopAppBar

object ComposableSingletonsPersonalInfoScreenKt {
    /**
     * Same content as anotherAvatarPreviewScreen. Each is a separate instance, so its callers stay independent.
     */
    internal val avatarPreviewScreen: @Composable () -> Unit = {
        AvatarPreviewScreen()
    }

    internal val topBar: @Composable () -> Unit = {
        TopAppBar("编辑信息")
    }

    /**
     * Renders the same argument-free AvatarPreviewScreen() call as avatarPreviewScreen, so it
     * cannot differ from that one per caller.
     */
    internal val anotherAvatarPreviewScreen: @Composable () -> Unit = {
        AvatarPreviewScreen()
    }

    internal val nicknameHint: @Composable () -> Unit = {
        Text(text = "请输入昵称")
    }

    /**
     * The RowScope receiver lets it fill a Row-based slot such as a button's content. Its text
     * comes from a string resource at composition, unlike the fixed literals elsewhere here.
     */
    internal val saveButtonText: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.save_custom_location_text), color = Color.White, fontSize = 16.sp, fontWeight = FontWeight(600), textAlign = TextAlign.Center)
    }
}
