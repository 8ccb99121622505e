/*
 * Groups drawable resource IDs under short names, so callers use ProfileIcons names rather than
 * R.drawable directly; each is a compile-time constant Int.
 */
package com.weldavio.meiji.ui.profile

import com.weldavio.meiji.R

/**
 * ProfileScreen中安排的所有图标
 *
 * 请在此处集中管理icon
 */
object ProfileIcons {
    const val Task = R.drawable.ic_profile_task
    const val Sync = R.drawable.ic_profile_sync
    const val Character = R.drawable.ic_profile_character
    const val Tag = R.drawable.ic_profile_tag
    const val Gallery = R.drawable.ic_profile_gallery
    const val Setting = R.drawable.ic_profile_setting
    const val Feedback = R.drawable.ic_profile_feedback
    const val AboutMe = R.drawable.ic_profile_about_me
    const val Invitation = R.drawable.ic_profile_invitation
    const val Subscription = R.drawable.ic_profile_subscription

    /**
     * Set apart from the ten icons above, this names the arrow drawable.
     */
    const val ArrowRight = R.drawable.ic_profile_arrow_right
}
