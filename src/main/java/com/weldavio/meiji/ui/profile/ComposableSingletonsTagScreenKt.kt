/*
 * Holds two once-built lambdas for tag creation and tag details; tagDetailScreen repeats the
 * character-fragment one as its own instance.
 */
package com.weldavio.meiji.ui.profile

import androidx.compose.runtime.Composable
import com.weldavio.meiji.edit.TagCreateScreen
import com.weldavio.meiji.ui.profile.tagfilter.TagDetailScreen

object ComposableSingletonsTagScreenKt {
    internal val tagCreateScreen: @Composable () -> Unit = {
        TagCreateScreen()
    }

    internal val tagDetailScreen: @Composable () -> Unit = {
        TagDetailScreen()
    }
}
