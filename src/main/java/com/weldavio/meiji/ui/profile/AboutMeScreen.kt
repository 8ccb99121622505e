/*
 * Builds an "about" screen in Compose: a Material scaffold holding a column of five rows. Two rows
 * push web-view routes onto a navigation controller. Two rows start system intents, one opening
 * another app and one opening a mail composer. The last row only shows a fixed version label.
 * Every row gets the same modifier, and the three row composables differ in whether they add a
 * grey secondary text, an arrow icon, or a click handler.
 */
package com.weldavio.meiji.ui.profile

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.blankj.utilcode.util.Utils
import com.weldavio.common.base.compose.navigation.push
import com.weldavio.common.base.compose.navigation.rememberNavController
import com.weldavio.meiji.R
import com.weldavio.meiji.utils.compose.pt2dp

const val COMPOSE_ABOUT_ME_SCREEN = "AboutMeScreen"

@Composable
fun AboutMeScreen() {
    // The two agreement rows capture this controller in their click lambdas and push their routes
    // through it.
    val navController: NavController = rememberNavController()
    MaterialTheme {
        Scaffold(
            topBar = ComposableSingletonsAboutMeScreenKt.topBar
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ){
                // This one modifier is passed to all five rows, so they share width, height and
                // insets. Padding comes after height in the chain, so it is taken out of the fixed
                // row height rather than added to it.
                val colorModifier = Modifier
                    .fillMaxWidth()
                    .height(pt2dp(40).dp)
                    .padding(
                        horizontal = pt2dp(16).dp,
                        vertical = pt2dp(6).dp
                    )
                // The pushed route's content comes from
                // ComposableSingletonsAboutMeScreenKt.userAgreement. The route string is the only
                // thing that tells it apart from the next row.
                AboutMeColumnItem(
                    modifier = colorModifier,
                    text = "用户协议",
                    onClick = {
                        navController.push(route = "webView_Protocol", content = ComposableSingletonsAboutMeScreenKt.userAgreement)
                    }
                )
                AboutMeColumnItem(
                    modifier = colorModifier,
                    text = "隐私政策",
                    onClick = {
                        navController.push(route = "webView_Privacy", content = ComposableSingletonsAboutMeScreenKt.privacyPolicy)
                    }
                )
                // The grey text is display only. Tapping anywhere on the row calls
                // navigateToWeChat with the context returned by Utils.getApp().
                FeedbackColumnItem(
                    modifier = colorModifier,
                    text = "公众号",
                    feedBack = "微信搜索「我的每记」",
                    onClick = {
                        navigateToWeChat(context = Utils.getApp())
                    }
                )
                // Tapping opens a mail composer through sendEmail. The shown address is a separate
                // literal from the one in sendEmail's URI, so changing one does not change the
                // other.
                FeedbackColumnItem(
                    modifier = colorModifier,
                    text = "联系我们",
                    feedBack = "hi@notes.example",
                    onClick = {
                        sendEmail(context = Utils.getApp())
                    }
                )
                // This row has no click handler, so it does not respond to taps.
                CurrentVersionItem(
                    modifier = colorModifier
                )
            }
        }
    }
}

/**
 * The whole row is clickable. The label takes weight 1, so it fills the leftover width and pushes
 * the arrow to the right edge. The Row aligns children to the top, but each child re-centres
 * itself with align(CenterVertically).
 */
@Composable
private fun AboutMeColumnItem(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit
) {
    Row(
        modifier = modifier.clickable(onClick = onClick),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            modifier = Modifier
                .weight(1f)
                .align(Alignment.CenterVertically),
            text = text,
            fontWeight = FontWeight.SemiBold,
            fontSize = 16.sp
        )
        // The 2-unit padding sits inside the 20-unit size, so the drawn arrow is smaller than its
        // box.
        Icon(
            modifier = Modifier
                .size(pt2dp(20).dp)
                .padding(pt2dp(2).dp)
                .align(Alignment.CenterVertically),
            painter = painterResource(R.drawable.ic_profile_arrow_right),
            contentDescription = null
        )
    }
}

/**
 * This row uses the same label-and-weight layout as AboutMeColumnItem, but it has no click handler
 * and no arrow. The version text is a literal in this composable.
 */
@Composable
private fun CurrentVersionItem(
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            modifier = Modifier
                .weight(1f)
                .align(Alignment.CenterVertically),
            text = "当前版本",
            fontWeight = FontWeight.SemiBold,
            fontSize = 16.sp
        )
        Text(
            modifier = Modifier.align(Alignment.CenterVertically),
            text = "V 1.11.0",
            fontSize = 14.sp,
            color = Color(0xFFB7B7B7)
        )
    }
}

/**
 * Only the label has weight. The grey secondary text and the arrow therefore keep their natural
 * widths and sit together at the right end of the row.
 */
@Composable
private fun FeedbackColumnItem(
    modifier: Modifier = Modifier,
    text: String,
    feedBack: String,
    onClick: () -> Unit
) {
    Row(
        modifier = modifier.clickable(onClick = onClick),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            modifier = Modifier
                .weight(1f)
                .align(Alignment.CenterVertically),
            text = text,
            fontWeight = FontWeight.SemiBold,
            fontSize = 16.sp
        )
        Text(
            modifier = Modifier.align(Alignment.CenterVertically),
            text = feedBack,
            fontSize = 14.sp,
            color = Color(0xFFB7B7B7)
        )
        Icon(
            modifier = Modifier
                .size(pt2dp(20).dp)
                .padding(pt2dp(2).dp)
                .align(Alignment.CenterVertically),
            painter = painterResource(R.drawable.ic_profile_arrow_right),
            contentDescription = null
        )
    }
}

// Launches the WeChat app's main screen.
private fun navigateToWeChat(context: Context) {
    val intent = Intent()
    intent.addCategory(Intent.CATEGORY_LAUNCHER)
    // The context passed in by the caller is the application rather than an Activity, so the
    // intent needs this flag to start.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    // The target activity is named explicitly by package and class name, so the intent resolves
    // only if that exact component exists.
    val cmp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
    intent.component = cmp
    context.startActivity(intent)
}

/**
 * ACTION_SENDTO with a mailto URI is matched only by apps that handle mailto addresses. If no such
 * app is installed, the ActivityNotFoundException is caught and the tap does nothing.
 */
private fun sendEmail(context: Context) {
    val uri = Uri.parse("mailto:hi@notes.example")
    val intent = Intent(Intent.ACTION_SENDTO, uri)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    try {
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
    }
}
