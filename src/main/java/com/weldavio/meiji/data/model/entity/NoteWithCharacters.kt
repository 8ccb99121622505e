package com.weldavio.meiji.data.model.entity

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import com.weldavio.meiji.data.model.CharacterEntity
import com.weldavio.meiji.data.model.RecordEntity

/**
 * Reverse of CharacterWithRecords: a record's id matches recordId junction rows, and their
 * characterId values select characters by id.
 */
data class NoteWithCharacters(
    @Embedded val record: RecordEntity,
    @Relation(
        parentColumn = "id",
        entityColumn = "id",
        entity = CharacterEntity::class,
        associateBy = Junction(
            value = RecordToCharacterEntity::class,
            parentColumn = "recordId",
            entityColumn = "characterId"
        )
    )
    val characters: List<CharacterEntity> // list of character entities related to the note.
)
