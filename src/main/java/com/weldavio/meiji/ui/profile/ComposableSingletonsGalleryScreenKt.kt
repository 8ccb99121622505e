package com.weldavio.meiji.ui.profile

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import com.weldavio.meiji.ui.common.Empty
import com.weldavio.meiji.ui.common.TopAppBar

object ComposableSingletonsGalleryScreenKt {
    internal val topBar: @Composable () -> Unit = {
        TopAppBar("相册")
    }

    /**
     * The gallery is a placeholder, so the body only ever shows the in-development message.
     */
    internal val inDevelopment: @Composable (PaddingValues) -> Unit = {
        Empty("开发中...")
    }

    /**
     * Declared last on purpose, since properties initialise in order and topBar and inDevelopment
     * must already exist when this captures them.
     */
    internal val galleryScreen: @Composable () -> Unit = {
        Scaffold(
            topBar = topBar,
            content = inDevelopment
        )
    }
}
