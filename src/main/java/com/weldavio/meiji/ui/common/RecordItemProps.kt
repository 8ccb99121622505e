/*
 * Bundles what RecordItem needs for one record: two nullable record sources, a layout theme
 * defaulting to ImageCover, a task-status flag, and a required click callback.
 */
package com.weldavio.meiji.ui.common

import com.weldavio.meiji.data.model.Record
import com.weldavio.meiji.data.model.RecordWithAllRelation

data class RecordItemProps(
    val data: RecordWithAllRelation? = null,
    val dataDeprecated: Record? = null,
    val theme: RecordItemTheme = RecordItemTheme.ImageCover,
    val showTaskStatus: Boolean = false,
    val onClick: (id: String) -> Unit,
)
