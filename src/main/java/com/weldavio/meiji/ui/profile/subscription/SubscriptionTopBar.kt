/*
 * Top bar content that draws the shared TopAppBar in the given background color.
 */
package com.weldavio.meiji.ui.profile.subscription

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.weldavio.meiji.ui.common.TopAppBar

private class SubscriptionTopBar(
  private val color: Color,
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    TopAppBar(backgroundColor = color)
  }
}
