package com.weldavio.meiji.data.model.entity

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import com.weldavio.meiji.data.model.RecordEntity
import com.weldavio.meiji.data.model.TagEntity

/**
 * Reverse of NoteWithTags: the tag's id matches tagId junction rows, and their recordId values
 * select records by id.
 */
data class TagWithRecords(
    @Embedded val tag: TagEntity,
    @Relation(
        parentColumn = "id",
        entityColumn = "id",
        entity = RecordEntity::class,
        associateBy = Junction(
            value = RecordToTagEntity::class,
            parentColumn = "tagId",
            entityColumn = "recordId"
        )
    )
    val records: List<RecordEntity>
)
