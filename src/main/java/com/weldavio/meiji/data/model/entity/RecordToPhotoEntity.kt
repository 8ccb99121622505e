/*
 * Junction row linking a record to a photo for PhotoWithNotes; the composite key permits each pair
 * once.
 */
package com.weldavio.meiji.data.model.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "record_to_photo_table", primaryKeys = ["recordId", "photoId"])
data class RecordToPhotoEntity(
    @ColumnInfo(name = "recordId") val recordId: String,
    @ColumnInfo(name = "photoId") val photoId: String,
)
