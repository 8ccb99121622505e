package com.weldavio.meiji.ui.profile

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import com.weldavio.meiji.ui.common.Empty
import com.weldavio.meiji.ui.common.TopAppBar

object ComposableSingletonsGalleryScreenKt {
    internal val lambda_1: @Composable () -> Unit = {
        TopAppBar("相册")
    }

    /**
     * The gallery is a placeholder, so the body only ever shows the in-development message.
     */
    internal val lambda_2: @Composable (PaddingValues) -> Unit = {
        Empty("开发中...")
    }

    /**
     * Declared last on purpose, since properties initialise in order and lambda_1 and lambda_2
     * must already exist when this captures them.
     */
    internal val lambda_3: @Composable () -> Unit = {
        Scaffold(
            topBar = lambda_1,
            content = lambda_2
        )
    }
}
