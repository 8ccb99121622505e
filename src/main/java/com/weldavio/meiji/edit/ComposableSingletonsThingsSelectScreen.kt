/*
 * Stores reusable composable lambdas that show the tag-creation and character-creation screens.
 */
package com.weldavio.meiji.edit

import androidx.compose.runtime.Composable

internal val tagCreateContent = @Composable {
    // 创建标签
    TagCreateScreen()
}

internal val characterCreateContent = @Composable {
    // 创建人物
    CharacterCreateScreen()
}
