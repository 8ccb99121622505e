/*
 * Room data access for record_to_character_table, the link table between records and characters.
 * It inserts links, deletes them by either the record side or the character side, and loads a
 * record with its characters or a character with its records through @Transaction relation
 * queries.
 */
package com.weldavio.meiji.data.source.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import com.weldavio.meiji.data.model.entity.CharacterWithRecords
import com.weldavio.meiji.data.model.entity.NoteWithCharacters
import com.weldavio.meiji.data.model.entity.RecordToCharacterEntity

@Dao
interface RecordToCharacterDao {

    @Insert
    suspend fun insertRecordToCharacter(vararg entity: RecordToCharacterEntity)

    @Insert
    suspend fun insertRecordToCharacters(entities: List<RecordToCharacterEntity>)

    /**
     * All existing links of the record are deleted before the new ones are inserted, so the given
     * list becomes its full set. An empty list leaves the record with no characters.
     */
    suspend fun replaceRecordToCharacters(recordId: String, characters: List<String>) {
        clearRecordToCharactersByRecordId(recordId)
        insertRecordToCharacters(characters.map { RecordToCharacterEntity(recordId, it) })
    }

    /**
     * The single bound value makes this IN act as an equality test.
     */
    @Query("DELETE FROM record_to_character_table WHERE recordId IN (:recordId)")
    suspend fun clearRecordToCharactersByRecordId(recordId: String)

    @Query("DELETE FROM record_to_character_table WHERE characterId IN (:characterId)")
    suspend fun clearRecordToCharactersByCharacterId(characterId: String)

    @Transaction
    @Query("SELECT * FROM records WHERE id = :recordId LIMIT 1")
    suspend fun getNoteWithCharacters(recordId: String): NoteWithCharacters?

    @Transaction
    @Query("SELECT * FROM characters WHERE id = :characterId LIMIT 1")
    suspend fun getRecordsByCharacter(characterId: String): CharacterWithRecords?
}
