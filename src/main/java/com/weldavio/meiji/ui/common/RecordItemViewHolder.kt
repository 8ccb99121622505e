/*
 * Uses RecordItem as the content of a ComposeViewHolder, so any RecordItemProps this holder
 * receives are drawn by RecordItem inside the wrapped ComposeView.
 */
package com.weldavio.meiji.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import com.weldavio.meiji.ui.ComposeViewHolder

class RecordItemViewHolder(composeView: ComposeView) :
    ComposeViewHolder<RecordItemProps>(composeView) {
    override val content: @Composable (RecordItemProps) -> Unit = { RecordItem(it) }
}
