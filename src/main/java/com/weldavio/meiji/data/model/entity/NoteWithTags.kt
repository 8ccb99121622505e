package com.weldavio.meiji.data.model.entity

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import com.weldavio.meiji.data.model.RecordEntity
import com.weldavio.meiji.data.model.TagEntity

/**
 * Room loads tags for a record by matching its id to recordId in record_to_tag_table, then tagId
 * to the tag id.
 */
data class NoteWithTags(
    @Embedded val record: RecordEntity,
    @Relation(
        parentColumn = "id",
        entityColumn = "id",
        entity = TagEntity::class,
        associateBy = Junction(
            value = RecordToTagEntity::class,
            parentColumn = "recordId",
            entityColumn = "tagId"
        )
    )
    val tags: List<TagEntity> // list of tag entities related to the note.
)
