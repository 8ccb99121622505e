/*
 * Composable that shows a fixed-colour hint line. Its wording depends on whether the current
 * invitation says the user has already been invited.
 */
package com.weldavio.meiji.ui.profile.invitation

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import com.weldavio.meiji.data.model.Invitation

@Composable
fun InvitationHintText(fontSize: TextUnit,
                       invitationState: State<Invitation>) {
    // Only an explicit true selects the second text. False or null keeps showing the first.
    Text(text = if (invitationState.value.hasBeenInvited != true) "请输入Ta的邀请码" else "已填写邀请人",
        color = Color(0xFFB4B8BF), fontSize = fontSize)
}
