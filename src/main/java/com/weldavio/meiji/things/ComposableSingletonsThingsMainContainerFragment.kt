/*
 * Keeps one composable lambda, capturing nothing, that renders the profile screen.
 */
package com.weldavio.meiji.things

import androidx.compose.runtime.Composable
import com.weldavio.meiji.ui.profile.ProfileScreen

/**
 * ThingsMainContainerFragment中使用的无捕获Compose内容
 */
internal object ComposableSingletonsThingsMainContainerFragment {
  internal val `lambda-1`: @Composable () -> Unit = {
    ProfileScreen()
  }
}
