package com.weldavio.meiji.data.model.entity

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import com.weldavio.meiji.data.model.CharacterEntity
import com.weldavio.meiji.data.model.RecordEntity

/**
 * Room fills records through record_to_character_table: the id of the character matches
 * characterId rows, whose recordId values select records by id.
 */
data class CharacterWithRecords(
    @Embedded val character: CharacterEntity,
    @Relation(
        parentColumn = "id",
        entityColumn = "id",
        entity = RecordEntity::class,
        associateBy = Junction(
            value = RecordToCharacterEntity::class,
            parentColumn = "characterId",
            entityColumn = "recordId"
        )
    )
    val records: List<RecordEntity> // list of record entities related to the character.
)
