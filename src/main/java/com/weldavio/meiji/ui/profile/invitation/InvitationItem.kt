/*
 * Builds one lazy-list item for an invitation screen. It has a gradient header with a back icon, a
 * title and an entry field for an invite code, followed by a section with the user's own code, a
 * tap-to-copy box, the invited count and one card per award. All displayed data is read from the
 * invitation State, so the item recomposes when that state changes. The caller owns the
 * textFieldValue state: the field shows it, the handlers receive it, and the decoration reads it
 * to decide whether the hint appears.
 */
package com.weldavio.meiji.ui.profile.invitation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.weldavio.meiji.data.model.Award
import com.weldavio.meiji.data.model.Invitation
import com.weldavio.meiji.ui.common.CommonTextField
import com.weldavio.meiji.utils.compose.pt2dp
import kotlinx.coroutines.CoroutineScope

/**
 * Every user action is handed to a handler object built from these parameters. This function holds
 * no logic beyond layout and choosing fallbacks for null values.
 */
@Composable
internal fun LazyItemScope.InvitationItem(
    coroutineScope: CoroutineScope,
    navController: NavController,
    textFieldValue: MutableState<String>,
    invitation: State<Invitation>,
    viewModel: InvitationViewModel,
    focusManager: FocusManager,
    keyboardController: SoftwareKeyboardController?,
    clipboardManager: ClipboardManager,
) {
    // The header is a fixed 305 pt tall, converted through pt2dp, and filled with a vertical
    // gradient from bgColor down to a near-white gray. The white icon and title are drawn on top
    // of it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(305.pt2dp().dp)
            .background(
                Brush.verticalGradient(
                    listOf(
                        bgColor,
                        Color(0xFFF7F8F9),
                    )
                )
            )
            .padding(16f.pt2dp().dp)
    ) {
        // With a null contentDescription, accessibility services get no label for the back icon.
        // Only the 32 pt icon itself is clickable, because padding is applied before size and
        // clickable.
        Icon(
            imageVector = Icons.Default.ArrowBack,
            contentDescription = null,
            modifier = Modifier
                .padding(top = 8f.pt2dp().dp)
                .size(32f.pt2dp().dp)
                .clickable(onClick = NavigateUpClick(coroutineScope, navController)),
            tint = Color.White,
        )

        Text(
            text = "邀请",
            modifier = Modifier.padding(top = 12f.pt2dp().dp),
            color = Color.White,
            fontSize = 28.sp
        )

        // 邀请码输入框
        Box(
            modifier = Modifier
                .padding(16f.pt2dp().dp)
                .size(width = 343f.pt2dp().dp, height = 79f.pt2dp().dp)
                .background(
                    color = Color(0x66FFFFFF),
                    shape = RoundedCornerShape(16f.pt2dp().dp)
                )
                .padding(16f.pt2dp().dp),
            contentAlignment = Alignment.Center
        ) {
            // Both handlers are remembered with textFieldValue as the key, so the same instances
            // are reused across recompositions until a different state object is passed in. The
            // field is disabled only when hasBeenInvited is exactly true: null or false both leave
            // it editable.
            CommonTextField(
                value = textFieldValue.value,
                onValueChange = remember(textFieldValue) { UpdateTextFieldValue(textFieldValue) },
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        color = Color.White,
                        shape = RoundedCornerShape(12f.pt2dp().dp)
                    )
                    .onFocusChanged(remember(textFieldValue) {
                        // This block runs on first composition and again only when the
                        // textFieldValue key changes, not on every focus event.
                        ClearTextOnFocus(textFieldValue)
                    }),
                decorationBox = inviteCodeDecoration(
                    fontSize = 16.sp,
                    invitation = invitation,
                    textFieldValue = textFieldValue,
                ),
                textStyle = LocalTextStyle.current.copy(
                    color = Color(0xFF575D66),
                    fontSize = 16.sp,
                ),
                keyboardOptions = KeyboardOptions(
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onDone = InviteMeKeyboardAction(
                        viewModel,
                        focusManager,
                        keyboardController,
                        textFieldValue,
                    )
                ),
                singleLine = true,
                enabled = invitation.value.hasBeenInvited != true,
                cursorBrush = SolidColor(Color(0xFF575D66)),
            )
        }
    }

    // 我的邀请码
    Column(
        modifier = Modifier
            .padding(16f.pt2dp().dp)
            .fillMaxWidth()
    ) {
        // The copied flag lives in this item's composition, so it starts as false again whenever
        // the item is disposed and recomposed. Only the copy handler receives it, and nothing in
        // this function resets it.
        val copied = remember { mutableStateOf(false) }
        Text(
            text = "我的邀请码",
            color = blackFontColor,
            fontSize = 17.sp,
            fontWeight = FontWeight.SemiBold,
        )

        // Because padding comes before size and clickable, the 26 pt margin is outside the tap
        // area. The click region is exactly the 220 by 60 pt box.
        Column(
            modifier = Modifier
                .padding(26f.pt2dp().dp)
                .size(width = 220f.pt2dp().dp, height = 60f.pt2dp().dp)
                .clickable(onClick = CopyInvitationCodeAction(clipboardManager, invitation, copied))
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(16f.pt2dp().dp)
                )
                .align(Alignment.CenterHorizontally),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // When invitationCode is null, the text is empty, but the box keeps its fixed size.
            // The caption below still offers the copy action.
            Text(
                text = invitation.value.invitationCode ?: "",
                color = blackFontColor,
                fontSize = 20.sp,
                fontWeight = FontWeight.SemiBold,
            )
            // Both the caption text and its color switch together on copied: green once a copy has
            // happened, grayFontColor before that.
            Text(
                text = if (copied.value) "已拷贝到剪贴板" else "点击拷贝到剪贴板",
                color = if (copied.value) Color(0xFF5DD762) else grayFontColor,
                fontSize = 12.sp,
            )
        }

        // The heading and the invited counter share one full-width row, pinned to its start and
        // end edges respectively.
        Box(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            Text(
                text = "邀请奖励",
                modifier = Modifier.align(Alignment.CenterStart),
                color = blackFontColor,
                fontSize = 17.sp,
                fontWeight = FontWeight.SemiBold,
            )

            // The outer text uses gray at 14 sp, and only the number span overrides this to black,
            // semibold and 16 sp.
            Text(
                text = buildAnnotatedString {
                    append("已邀请")
                    withStyle(
                        style = SpanStyle(
                            color = blackFontColor,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.SemiBold,
                        )
                    ) {
                        // A null invitedCount shows as 0. The surrounding spaces separate the
                        // number from the text around it. For example, a count of 3 appends " 3 "
                        // between the two gray fragments.
                        append(" ${invitation.value.invitedCount ?: 0} ")
                    }
                    append("人")
                },
                modifier = Modifier
                    .align(Alignment.CenterEnd),
                color = grayFontColor,
                fontSize = 14.sp,
            )
        }

        // Awards are ordered by their index ascending before rendering. A null awards list renders
        // no cards at all.
        invitation.value.awards
            ?.sortedWith(AwardIndexComparator<Award>())
            ?.forEachIndexed { index, award ->
                AwardCard(
                    modifier = Modifier
                        .padding(top = 16f.pt2dp().dp),
                    award = award,
                    invitedCount = invitation.value.invitedCount ?: 0,
                    redeemAward = RedeemAwardAction(viewModel, award),
                )
                // The note about early-bird rewards follows only the first card
                if (index == 0) {
                    // This note is placed after the award that sorts first, and it is aligned to
                    // the column's end. When the awards list is empty or null, the note never
                    // appears.
                    Text(
                        text = buildAnnotatedString {
                            append("*早鸟奖励 仅供")
                            // Inside the note, only the two user-group names are set in a darker
                            // gray semibold style. The connecting fragments keep the note's
                            // grayFontColor at 10 sp.
                            withStyle(
                                style = SpanStyle(
                                    color = Color(0xFF90969E),
                                    fontSize = 10.sp,
                                    fontWeight = FontWeight.SemiBold,
                                )
                            ) {
                                append("免费用户")
                            }
                            append("和")
                            withStyle(
                                style = SpanStyle(
                                    color = Color(0xFF90969E),
                                    fontSize = 10.sp,
                                    fontWeight = FontWeight.SemiBold,
                                )
                            ) {
                                append("普通用户")
                            }
                            append("兑换")
                        },
                        modifier = Modifier
                            .padding(top = 6f.pt2dp().dp)
                            .align(Alignment.End),
                        color = grayFontColor,
                        fontSize = 10.sp,
                    )
                }
            }
    }

}

/**
 * The invitation code field's decoration: the hint shows while the field is empty, under the
 * text field itself.
 */
private fun inviteCodeDecoration(
    fontSize: TextUnit,
    invitation: State<Invitation>,
    textFieldValue: State<String>,
): @Composable (@Composable () -> Unit) -> Unit = { innerTextField ->
    Box(contentAlignment = Alignment.CenterStart) {
        // The state is read inside the lambda, so the hint tracks each edit without rebuilding the
        // decoration. A value of only spaces is not empty, so it hides the hint.
        if (textFieldValue.value.isEmpty()) {
            InvitationHintText(fontSize, invitation)
        }
        // Because the inner field is called after the hint, it is drawn on top of the hint in the
        // Box. The inner field must be called for any typed text and the cursor to appear.
        innerTextField()
    }
}
