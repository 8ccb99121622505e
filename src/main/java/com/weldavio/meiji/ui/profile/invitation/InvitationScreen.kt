/*
 * Builds an invitation screen in Compose and an award row that other code can reuse.
 * InvitationScreen gets InvitationViewModel and collects its invitation state. It reads one-shot
 * side effects from the view model's channel inside a LaunchedEffect and hands them to
 * InvitationSideEffectCollector, along with the scaffold state and a remembered string holder.
 * InvitationList receives the scaffold padding, navigation, focus, keyboard and clipboard handles,
 * and the same string holder. AwardCard draws a single award: images chosen by membership level,
 * an invited/required count, and a redeem button whose state comes from the award's nullable
 * flags.
 */
package com.weldavio.meiji.ui.profile.invitation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.weldavio.common.base.compose.navigation.rememberNavController
import com.weldavio.common.user.MembershipLevel
import com.weldavio.meiji.R
import com.weldavio.meiji.data.model.Award
import com.weldavio.meiji.utils.compose.pt2dp
import kotlinx.coroutines.flow.receiveAsFlow

const val COMPOSE_INVITATION_SCREEN = "InvitationScreen"

/**
 * Used as the status bar color in InvitationScreen. It is internal to the module, while the two
 * font colors are public; AwardCard uses the gray one for its progress text.
 */
internal val bgColor = Color(0xFF30A1E0)
val blackFontColor = Color(0xFF363B42)
val grayFontColor = Color(0xFF777D85)

@Composable
fun InvitationScreen() {
    // viewModel() is scoped to the nearest ViewModelStoreOwner, so recompositions get the same
    // instance back rather than a new one.
    val viewModel = viewModel<InvitationViewModel>()
    // The State object is passed on as is, not its value, so the value is read inside
    // InvitationList.
    val invitation = viewModel.invitation.collectAsState()
    val focusManager = LocalFocusManager.current

    val scaffoldState = rememberScaffoldState()
    val navController = rememberNavController()
    val coroutineScope = rememberCoroutineScope()
    val keyboardController = LocalSoftwareKeyboardController.current
    val clipboard = LocalClipboardManager.current
    // Starts as an empty string and survives recomposition. The side-effect collector and
    // InvitationList share this one holder.
    val saveInvitationResult = remember { mutableStateOf("") }

    // Runs on every recomposition of this composable, not once inside an effect.
    rememberSystemUiController().setStatusBarColor(
        color = bgColor
    )

    // Keyed on viewModel, so collection starts once per instance and is cancelled when the screen
    // leaves composition. Because receiveAsFlow is used, each channel element goes to exactly one
    // collector.
    LaunchedEffect(viewModel) {
        viewModel.sideEffect.receiveAsFlow().collect(InvitationSideEffectCollector(viewModel, scaffoldState,saveInvitationResult))
    }

    MaterialTheme {
        // The content lambda's PaddingValues goes to InvitationList as its first argument.
        Scaffold(scaffoldState = scaffoldState) {
            InvitationList(
                it,
                coroutineScope,
                navController,
                saveInvitationResult,
                invitation,
                viewModel,
                focusManager,
                keyboardController,
                clipboard
            )
        }
    }
}

/**
 * The caller supplies redeemAward, and the button invokes it on click.
 */
@Composable
fun AwardCard(
    modifier: Modifier = Modifier, award: Award, invitedCount: Int, redeemAward: () -> Unit
) {
    // The row has a fixed size. The membership-name image takes the leftover width through
    // weight(1f), so the progress text (75) and the button (65) keep their widths.
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .size(pt2dp(343).dp, pt2dp(69).dp)
            .background(color = Color.White, shape = RoundedCornerShape(pt2dp(16).dp))
            .padding(start = pt2dp(10).dp, end = pt2dp(12).dp)
    ) {
        // membership icon
        Image(
            modifier = Modifier.size(pt2dp(32).dp, pt2dp(32).dp), painter = painterResource(
                id = if (award.membershipLevel == MembershipLevel.PREMIUM) R.drawable.profile_invitation_premium_icon else R.drawable.profile_invitation_standard_icon
            ), contentDescription = null
        )
        // membership name
        Image(
            modifier = Modifier
                .padding(start = pt2dp(6).dp)
                .height(pt2dp(20).dp)
                .weight(1f),
            painter = painterResource(
                id = if (award.membershipLevel == MembershipLevel.PREMIUM) R.drawable.profile_invitation_premium_name else R.drawable.profile_invitation_standard_name
            ),
            contentDescription = null,
            alignment = Alignment.CenterStart
        )
        // 邀请进度
        Text(
            modifier = Modifier
                .padding(horizontal = pt2dp(12).dp)
                .width(pt2dp(75).dp),
            text = "邀请 ${invitedCount}/${award.triggerCount} 人",
            fontSize = 12.sp,
            textAlign = TextAlign.End,
            color = grayFontColor
        )
        // 兑换按钮
        val enabled = (award.enable == true && award.redeemed != true)
        // Both flags are nullable and compared with == true, so null counts as false. For example,
        // enable=true with redeemed=null gives an enabled button, enable=null gives a disabled
        // one, and redeemed=true disables it. contentPadding is zero, so the label gets the full
        // 65 by 32 box.
        Button(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .size(pt2dp(65).dp, pt2dp(32).dp),
            enabled = enabled,
            onClick = redeemAward,
            shape = RoundedCornerShape(pt2dp(8).dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color(0xFF4CBFF9),
                contentColor = Color.White,
                disabledBackgroundColor = Color(0xFFE8EAED),
                disabledContentColor = Color(0xFFB4B8BF)
            ),
            contentPadding = PaddingValues(pt2dp(0).dp)
        ) {
            // The label depends only on redeemed. An award with enable=false that has not been
            // redeemed still shows "兑换", but on a disabled button.
            Text(
                text = if (award.redeemed == true) "已兑换" else "兑换",
                fontSize = 17.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
        }
    }
}
