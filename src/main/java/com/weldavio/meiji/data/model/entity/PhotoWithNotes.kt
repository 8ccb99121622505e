/*
 * Room fills records for a photo through record_to_photo_table: the photo id matches photoId rows,
 * whose recordId values select records by id. Unlike the sibling relations, the list is declared
 * nullable.
 */
package com.weldavio.meiji.data.model.entity

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import com.weldavio.meiji.data.model.PhotoEntity
import com.weldavio.meiji.data.model.RecordEntity

data class PhotoWithNotes(
    @Embedded val photo: PhotoEntity,
    @Relation(
        parentColumn = "id",
        entityColumn = "id",
        entity = RecordEntity::class,
        associateBy = Junction(
            value = RecordToPhotoEntity::class,
            parentColumn = "photoId",
            entityColumn = "recordId"
        )
    )
    val records: List<RecordEntity>?
)
