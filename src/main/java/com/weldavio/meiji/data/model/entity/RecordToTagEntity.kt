/*
 * Junction row linking one record to one tag, read by NoteWithTags and TagWithRecords.
 */
package com.weldavio.meiji.data.model.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.blankj.utilcode.util.TimeUtils

/**
 * Each record-tag pair may appear once; createdTime defaults to construction-time milliseconds.
 */
@Entity(tableName = "record_to_tag_table", primaryKeys = ["recordId", "tagId"])
data class RecordToTagEntity(
    @ColumnInfo(name = "recordId") val recordId: String,
    @ColumnInfo(name = "tagId") val tagId: String,
    @ColumnInfo(name = "created_time") val createdTime: Long = TimeUtils.getNowMills()
)
