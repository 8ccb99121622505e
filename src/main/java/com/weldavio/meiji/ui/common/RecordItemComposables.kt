/*
 * Wraps RecordItem as a reusable lambda that passes its props straight through.
 */
package com.weldavio.meiji.ui.common

import androidx.compose.runtime.Composable

val recordItemContent: @Composable (RecordItemProps) -> Unit = { props: RecordItemProps ->
    RecordItem(props)
}
