package com.weldavio.meiji.ui.profile.tagfilter

import com.weldavio.meiji.data.model.RecordWithAllRelation

/**
 * 单个分组的数据（标题、任务、记录）。
 */
data class Section(
    val title: String,
    val tasks: List<RecordWithAllRelation>,
    val records: List<RecordWithAllRelation>
)
