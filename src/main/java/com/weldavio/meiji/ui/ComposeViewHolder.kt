package com.weldavio.meiji.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView row drawn by Compose: each bindData shows content for the given data.
 */
abstract class ComposeViewHolder<T>(private val composeView: ComposeView) : RecyclerView.ViewHolder(composeView) {
    abstract val content: @Composable (T) -> Unit

    fun bindData(data: T) {
        composeView.setContent { content(data) }
    }
}
