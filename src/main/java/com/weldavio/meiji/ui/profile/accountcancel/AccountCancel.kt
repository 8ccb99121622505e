/*
 * Builds the account-cancellation screen: a warning image, a heading, a numbered list of what
 * cancelling removes, an agreement checkbox row and a submit button. The agreement flag is held
 * once in AccountCancel and handed down as a value plus setter, so the checkbox row and the button
 * always read the same state. The button is enabled only while the flag is true, and a click then
 * pushes the "ApplyAccountRemove" route with content taken from ComposableSingletonsAccountCancel,
 * which also supplies the top bar.
 */
package com.weldavio.meiji.ui.profile.accountcancel

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldavio.common.base.compose.navigation.push
import com.weldavio.common.base.compose.navigation.rememberNavController
import com.weldavio.meiji.R
import com.weldavio.meiji.ui.MeijiCheckBox
import com.weldavio.meiji.utils.compose.pt2dp

@Composable
fun AccountCancel() {
    // Destructuring the remembered state gives the current value and its setter, which are passed
    // to AgreeCancelCheck; the flag starts unchecked on every fresh composition of this screen.
    val (checked, setChecked) = remember {
        mutableStateOf(false)
    }
    // The controller obtained here is the one the button callback uses to push the next route.
    val navController = rememberNavController()
    MaterialTheme {
        Scaffold(
            content = {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Spacer(Modifier.height(pt2dp(45).dp))
                    //取消账户示意图
                    Image(
                        painterResource(R.drawable.remove_account_warn),
                        "",
                        alignment = Alignment.Center,
                        contentScale = ContentScale.Crop,
                    )
                    Spacer(modifier = Modifier.height(pt2dp(30F).dp))
                    //注意点的标题文字
                    Text(
                        "注销前，请阅读以下重要提醒",
                        modifier = Modifier
                            .padding(pt2dp(16F).dp, pt2dp(10F).dp),
                        color = Color.Black,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    //注意点的正文文字
                    Text(
                        "1.注销后，你将退出登录，无法使用该账号\n" +
                                "2.将删除该账号下的所有信息和数据，包括个人资料、记录、图片、地点、笔记等\n" +
                                "3.账号中所有的资产及权益被清除\n" +
                                "4.连续订阅需要在第三方支付账户中关闭扣费\n" +
                                "5. 账号注销处理期限为7日\n" +
                                "6.注销后无法找回，请在注销前自行备份数据",
                        modifier = Modifier
                            .padding(pt2dp(16F).dp, pt2dp(10F).dp),
                        color = colorResource(R.color.grey07),
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Normal,
                        lineHeight = 37.sp
                    )
                    Spacer(modifier = Modifier.height(pt2dp(30F).dp))
                    //同意注销的勾选框
                    AgreeCancelCheck(checked, setChecked)
                    Spacer(modifier = Modifier.height(pt2dp(30F).dp))
                    //申请注销的按钮
                    RemoveButton(enabled = checked) {
                        // The button is also disabled while unchecked, so Compose delivers no
                        // click in that state; this check ties the push to the flag's value again
                        // as a second guard.
                        if (checked) navController.push(route = "ApplyAccountRemove", content = ComposableSingletonsAccountCancel.applyAccountRemove)
                    }
                }
            },
            topBar = {
                ComposableSingletonsAccountCancel.topBar()
            }
        )
    }
}


@Composable
private fun AgreeCancelCheck(checked: Boolean, setChecked: (Boolean) -> Unit) {
    // The whole row is clickable and toggles by negating the current value, so tapping the label
    // text flips the agreement just like tapping the box; the row height is fixed at pt2dp(20).
    Row(modifier = Modifier
        .height(pt2dp(20).dp)
        .clickable(onClick = { setChecked(!checked) }),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically) {
        // The checkbox receives the setter directly, so a tap on the box itself passes the box's
        // own new value instead of the negation used by the row.
        MeijiCheckBox(
            checked = checked,
            onCheckedChange = setChecked)
        Text(
            "我已阅读并同意注销协议",
            modifier = Modifier
                .padding(start = pt2dp(10).dp),
            fontSize = 14.sp
        )
    }
}

/**
 * A full-width button with a default label of "申请注销"; the caller decides when it is enabled, and
 * the background colour resource is chosen from that same flag.
 */
@Composable
fun RemoveButton(text: String = "申请注销", enabled: Boolean, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, bottom = 24.dp)
            .height(44.dp),
        enabled = enabled,
        shape = RoundedCornerShape(pt2dp(14).dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(id = if (enabled) R.color.error_color else R.color.disable_button_bg)
        )
    ) {
        // The label is white while enabled and a light grey while disabled, following the enabled
        // flag passed in.
        Text(
            text = text,
            color = if (enabled) Color.White else Color(0xFFC3C3C3),

            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}
