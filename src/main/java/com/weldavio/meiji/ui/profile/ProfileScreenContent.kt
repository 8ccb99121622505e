/*
 * Builds the profile menu as a vertically scrollable column of tappable rows, each pushing a
 * destination onto the held NavController. Rows open either a Fragment class or a route string
 * paired with composable content, through two push overloads imported from separate packages. The
 * user header appears only when UserRepository holds a user, and the sync row only when
 * isLoggedIn() returns true; both are read during composition. A divider separates the header and
 * first four rows from the rest.
 */
package com.weldavio.meiji.ui.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavController
import com.weldavio.common.base.compose.navigation.push
import com.weldavio.common.base.navigation.push
import com.weldavio.common.user.UserRepository
import com.weldavio.meiji.R
import com.weldavio.meiji.ui.album.AlbumFragment
import com.weldavio.meiji.ui.proceeding.ProceedingFragment
import com.weldavio.meiji.ui.profile.invitation.InvitationScreen
import com.weldavio.meiji.ui.profile.subscription.SubscriptionScreen
import com.weldavio.meiji.utils.compose.pt2dp

/**
 * Holds the NavController so every row's click handler pushes onto the same back stack.
 */
internal class ProfileScreenContent(private val navController: NavController) {

    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The let skips the header entirely when USER is null, so the list then starts at the
            // task row.
            UserRepository.USER?.let { user ->
                UserView(user) {
                    navController.push(route = "PersonalInfoScreen") { PersonalInfoScreen() }
                }
            }
            // The task row takes its icon from ProfileIcons, while the other rows use R.drawable
            // resources.
            ColumnItem(
                iconId = ProfileIcons.Task,
                title = "任务"
            ) {
                // Fragment destinations are pushed by class; composable screens use a route name
                // plus a content lambda instead.
                navController.push(ProceedingFragment::class)
            }
            ColumnItem(
                iconId = R.drawable.ic_profile_tag,
                title = "标签"
            ) {
                navController.push(route = "TagListScreen") { TagScreen() }
            }
            ColumnItem(
                iconId = R.drawable.ic_profile_character,
                title = "人物"
            ) {
                navController.push(CharacterFragment::class)
            }
            ColumnItem(
                iconId = R.drawable.ic_profile_gallery,
                title = "相册"
            ) {
                navController.push(AlbumFragment::class)
            }
            // Inset by 16 pt converted to dp on every side; the 0x12 alpha gives roughly 7% opaque
            // black.
            Divider(
                modifier = Modifier.padding(Dp(pt2dp(16))),
                color = Color(0x12000000)
            )
            ColumnItem(
                iconId = R.drawable.ic_profile_invitation,
                title = "邀请"
            ) {
                navController.push(route = "InvitationScreen") { InvitationScreen() }
            }
            ColumnItem(
                iconId = R.drawable.ic_profile_subscription,
                title = "订阅"
            ) {
                navController.push(route = "SubscriptionScreen") { SubscriptionScreen() }
            }
            ColumnItem(
                iconId = R.drawable.ic_profile_feedback,
                title = "反馈"
            ) {
                navController.push(route = "FeedbackScreen") { FeedbackScreen() }
            }
            ColumnItem(
                iconId = R.drawable.ic_profile_setting,
                title = "设置"
            ) {
                navController.push(route = "SettingScreen") { SettingScreen() }
            }
            // The sync row sits between settings and about only for logged-in users; otherwise
            // about follows settings directly.
            if (UserRepository.isLoggedIn()) {
                SyncColumnItem()
            }
            ColumnItem(
                iconId = R.drawable.ic_profile_about_me,
                title = "关于"
            ) {
                navController.push(route = "AboutMeScreen") { AboutMeScreen() }
            }
        }
    }
}
