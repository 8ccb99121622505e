/*
 * Draws a full-width divider over a 44 dp row holding two AlertButton actions split by a thin
 * vertical divider, with both buttons acting on the shared LoginViewModel. Each button runs its
 * own view-model call and then sets removeEffectiveTime to null.
 */
package com.weldavio.meiji.ui.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.weldavio.meiji.ui.profile.accountcancel.AlertButton

class LoginAccountRemoveContent(private val viewModel: LoginViewModel) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Divider(modifier = Modifier
                .height(1.dp)
                .fillMaxWidth())
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Passes an empty string to the view model as the phone number, then clears
                // removeEffectiveTime.
                AlertButton("使用其他账号", onClick = {
                    viewModel.onPhoneNumberChange("")
                    viewModel.removeEffectiveTime.value = null
                })
                // This vertical separator is 1 dp wide and 44 dp tall, matching the row height.
                Divider(modifier = Modifier.size(1.dp, 44.dp))
                // Asks the view model for a new verification code, then clears
                // removeEffectiveTime.
                AlertButton("放弃注销", onClick = {
                    viewModel.requestVerificationCode()
                    viewModel.removeEffectiveTime.value = null
                })
            }
        }
    }
}
