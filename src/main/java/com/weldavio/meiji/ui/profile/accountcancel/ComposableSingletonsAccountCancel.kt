package com.weldavio.meiji.ui.profile.accountcancel

import androidx.compose.runtime.Composable
import com.weldavio.meiji.ui.common.TopAppBar

/**
 * 存储Compose中的可组合单例
 */
object ComposableSingletonsAccountCancel {
    // 静态化的TopAppBar组件
    internal val topBar: @Composable () -> Unit = {
        TopAppBar(title = "注销账号")
    }

    // 静态化的ApplyAccountRemove组件
    internal val applyAccountRemove: @Composable () -> Unit = {
        ApplyAccountRemove()
    }
}
