/*
 * Junction row linking one record to one character, read by CharacterWithRecords and
 * NoteWithCharacters.
 */
package com.weldavio.meiji.data.model.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.blankj.utilcode.util.TimeUtils

/**
 * The composite key permits each record-character pair once; createdTime defaults to the current
 * milliseconds when the object is constructed.
 */
@Entity(tableName = "record_to_character_table", primaryKeys = ["recordId", "characterId"])
data class RecordToCharacterEntity (
    @ColumnInfo(name = "recordId") val recordId: String,
    @ColumnInfo(name = "characterId") val characterId: String,
    @ColumnInfo(name = "created_time") val createdTime: Long = TimeUtils.getNowMills()
)
