/*
 * Keeps three composable lambdas, each allocated once with the object and reused on every call:
 * character creation, the empty-list placeholder and tag details.
 */
package com.weldavio.meiji.ui.profile

import androidx.compose.runtime.Composable
import com.weldavio.meiji.edit.CharacterCreateScreen
import com.weldavio.meiji.ui.common.Empty
import com.weldavio.meiji.ui.profile.tagfilter.TagDetailScreen

object ComposableSingletonsCharacterFragmentKt {
    internal val characterCreateScreen: @Composable () -> Unit = {
        CharacterCreateScreen()
    }

    internal val noCharacters: @Composable () -> Unit = {
        Empty("无人物")
    }

    internal val tagDetailScreen: @Composable () -> Unit = {
        TagDetailScreen()
    }
}
