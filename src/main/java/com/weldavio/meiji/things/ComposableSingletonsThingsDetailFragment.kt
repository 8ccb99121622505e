/*
 * Holds two fixed composable lambdas with nothing captured: one renders the tag selection screen
 * and the other the character selection screen.
 */
package com.weldavio.meiji.things

import androidx.compose.runtime.Composable
import com.weldavio.meiji.edit.CharacterSelectScreen
import com.weldavio.meiji.edit.TagSelectScreen

/**
 * ThingsDetailFragment中使用的无捕获Compose内容
 */
internal object ComposableSingletonsThingsDetailFragment {
  internal val `lambda-1`: @Composable () -> Unit = {
    TagSelectScreen()
  }

  internal val `lambda-2`: @Composable () -> Unit = {
    CharacterSelectScreen()
  }
}
