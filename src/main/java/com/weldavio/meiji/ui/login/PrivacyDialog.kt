/*
 * Shows a privacy-consent dialog that blocks use of the app until the stored agreement flag
 * becomes true. PrivacyDialog reads that flag from a Preferences flow and returns early once it is
 * true. The dialog starts with the full notice; declining switches in-memory state to a shorter
 * prompt. Agreeing in either dialog launches a coroutine that writes true; the flow then emits and
 * the dialog disappears. Inline link placeholders in both texts push web-view routes, and
 * AgreeButton draws the confirm and decline buttons in two styles.
 */
package com.weldavio.meiji.ui.login

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.weldavio.common.base.compose.navigation.push
import com.weldavio.common.base.compose.navigation.rememberNavController
import com.weldavio.meiji.R
import com.weldavio.meiji.data.source.local.Preferences
import com.weldavio.meiji.utils.compose.pt2dp
import kotlinx.coroutines.launch

// WebView（H5）页面路由
const val COMPOSE_WEB_VIEW_SCREEN_PRIVACY = "webView_Privacy"
/**
 * Route keys for the two inline links. The screen content for each route comes from the lambda
 * passed to push, not from these strings.
 */
const val COMPOSE_WEB_VIEW_SCREEN_PROTOCOL = "webView_Protocol"

@Composable
fun PrivacyDialog(){
    // The initial value of true hides the dialog until the stored value arrives, so a user who has
    // already agreed never sees it flash on screen.
    val isAgree = Preferences.PrivacyAgreeFlow.collectAsState(initial = true).value
    if (isAgree) {
        return
    }
    // The decline choice lives only in composition memory and is never saved, so after a restart
    // the user sees the full notice again.
    val (giveUpGuide, setGiveUp) = remember { mutableStateOf(false) }

    val controller = rememberNavController()

    val coroutineScope = rememberCoroutineScope()

    // The write is asynchronous, so the dialog stays on screen until Preferences emits the new
    // value and recomposition takes the early return at the top.
    fun updateAgree(next: Boolean) {
        coroutineScope.launch {
            Preferences.updatePrivacyAgreementState(next)
        }
    }

    //超链接样式
    val linkStyle = TextStyle(color = colorResource(id = R.color.main_text_blue), textDecoration = TextDecoration.Underline)
    //占位符样式
    val protocol = Placeholder(width = 6.em, height = 18.sp, placeholderVerticalAlign = PlaceholderVerticalAlign.Center)
    // Both keys share one Placeholder 6 em wide and 18 sp high. Each link title is six characters
    // long, so it fills that width.
    val inlineContents = mapOf(
        "protocol" to InlineTextContent(protocol) {
            Text(text = "《用户协议》",
                modifier = Modifier
                    .fillMaxSize()
                    .clickable {
                        // Pushes onto the controller from rememberNavController, with the page
                        // content supplied by the PrivacyDialogSingletons call.
                        controller.push(route = COMPOSE_WEB_VIEW_SCREEN_PROTOCOL) { PrivacyDialogSingletons.userAgreement() }
                    },
                style = linkStyle,)
        },
        "policy" to InlineTextContent(protocol) {
            Text(text = "《隐私政策》",
                modifier = Modifier
                    .fillMaxSize()
                    .clickable {
                        controller.push(route = COMPOSE_WEB_VIEW_SCREEN_PRIVACY) { PrivacyDialogSingletons.privacyPolicy() }
                    },
                style = linkStyle,)
        }
    )
    //隐私协议
    val alertPrivacy = buildAnnotatedString {
        append("感谢您信任并使用每记，我们将通过")
        // The keys passed to appendInlineContent must match the keys in inlineContents. A key
        // missing from the map gets no link content.
        appendInlineContent("protocol")
        append("与")
        appendInlineContent("policy")
        append("帮助您了解我们收集、使用、存储和共享个人信息的情况以及您拥有的相关权利。如您对以上协议有任何疑问，可通过联系人工客服或发邮件至")
        withStyle(SpanStyle(color = colorResource(id = R.color.main_text_blue), fontStyle = FontStyle.Italic)) {
            append("contact@app.example")
        }
        append("与我们联系。另外请您知晓：\n")
        append("1. 我们会申请存储权限，用于自动帮您生成图片记录。\n")
        append("2. 我们会申请电话权限（设备标识信息），用于标识您的多个设备以及针对您的广告的个性化推荐，以便您可以更智能的记录您的生活。\n")
        append("3. 为了自动记录您的生活轨迹和停留的地方，我们需要申请定位权限。\n")
        append("4. 您可以访问，更正，删除您的个人信息及管理您的授权范围，我们也提供注销账号的渠道。")
        append("如您同意以上协议，请点击“同意”，开始使用我们的产品和服务。")
    }
    //协议详情
    val alertProtocol = buildAnnotatedString {
        append("您需要同意本隐私保护政策，才能继续使用每记。")
        withStyle(SpanStyle(color = colorResource(id = R.color.main_text_blue))) {
            append("如您不同意，则无法继续使用App。")
        }
        append("您可通过阅读完整的")
        appendInlineContent("protocol")
        append("与")
        appendInlineContent("policy")
        append("来了解详细信息。")
    }

    // Both branches have an empty onDismissRequest, so tapping outside the dialog or pressing back
    // does not close it.
    if (giveUpGuide) {
        AlertDialog(
            onDismissRequest = { },
            modifier = Modifier.fillMaxWidth(),
            confirmButton = {
                AgreeButton(text = "同意", isQuit = false) {
                    updateAgree(true)
                }
            },
            dismissButton = {
                AgreeButton(text = "不同意", isQuit = true)
            },
            title = {
                Text(text = "提示", fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
            },
            text = {
                Text(text = alertProtocol,
                    modifier = Modifier.fillMaxWidth(),
                    lineHeight = 18.sp,
                    inlineContent = inlineContents)
            }
        )
    } else {
        AlertDialog(
            onDismissRequest = { },
            modifier = Modifier.fillMaxWidth(),
            confirmButton = {
                AgreeButton(text = "同意", isQuit = false) {
                    // Agreeing in the first dialog writes the same flag as agreeing in the second.
                    // No decline state needs clearing, because the early return removes both
                    // dialogs.
                    updateAgree(true)
                }
            },
            dismissButton = {
                AgreeButton(text = "不同意",
                    isQuit = true,
                    onClick = remember(setGiveUp) {
                        {
                            setGiveUp(true)
                        }
                    })
            },
            title = {
                Text(text = "隐私保护协议", fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
            },
            text = {
                Text(text = alertPrivacy,
                    modifier = Modifier.fillMaxWidth(),
                    lineHeight = 18.sp,
                    inlineContent = inlineContents)
            }
        )
    }
}

/**
 * isQuit selects the secondary look, with grey colors and 12 dp bottom padding instead of 24 dp.
 * All other sizing is shared between the two styles.
 */
@Composable
fun AgreeButton(text: String = "",
                        isQuit: Boolean = false,
                        onClick: () -> Unit = {}) {
    Button(onClick = onClick,
        modifier =
        Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = if (isQuit) 12.dp else 24.dp)
            .height(40.dp),
        shape = RoundedCornerShape(pt2dp(20).dp),
        colors = ButtonDefaults.buttonColors(backgroundColor = if (isQuit) Color(0xFFF7F7F7) else colorResource(
            id = R.color.main_text_blue
        ))) {
        // The text color follows the same isQuit switch as the background: grey text on the light
        // decline button and white text on the blue agree button.
        Text(text, color = if (isQuit) Color(0xFFC3C3C3) else Color.White, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
    }
}
