/*
 * Room data access for the characters table. Annotated queries read and write CharacterEntity
 * rows, and default methods convert between those rows and Character through toResourceData and
 * toResourceEntity, so callers handle only Character. The Flow variant re-emits the converted list
 * each time Room sees the table change.
 */
package com.weldavio.meiji.data.source.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.weldavio.meiji.data.model.Character
import com.weldavio.meiji.data.model.CharacterEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Dao
interface CharacterDao {
    @Query("SELECT * FROM characters")
    suspend fun queryCharacterEntities(): List<CharacterEntity>

    /**
     * Each id passed in becomes one entry in the IN list.
     */
    @Query("SELECT * FROM characters WHERE id in (:id)")
    suspend fun queryCharacterEntitiesByIds(vararg id: String): List<CharacterEntity>

    /**
     * With a single bound string, this IN clause acts as an exact name match.
     */
    @Query("SELECT * FROM characters WHERE name in (:name)")
    suspend fun queryCharacterEntitiesByName(name: String): List<CharacterEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCharacterEntities(vararg character: CharacterEntity)

    /**
     * Update changes only rows whose primary key already exists and, unlike the insert above,
     * never adds rows.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateCharacterEntities(vararg character: CharacterEntity)

    @Query("SELECT * FROM characters")
    fun characterEntitiesFlow(): Flow<List<CharacterEntity>>

    suspend fun getCharacters(): List<Character> =
        queryCharacterEntities().map { it.toResourceData() }

    suspend fun getCharactersByIds(vararg id: String): List<Character> =
        queryCharacterEntitiesByIds(*id).map { it.toResourceData() }

    suspend fun getCharactersByName(name: String): List<Character> =
        queryCharacterEntitiesByName(name).map { it.toResourceData() }

    /**
     * Gives the first matching row, or null when no row has this id.
     */
    suspend fun getCharacterById(id: String): Character? =
        getCharactersByIds(id).firstOrNull()

    /**
     * Converts each Character to an entity, then spreads the array back into the vararg insert.
     */
    suspend fun insertCharacter(vararg character: Character) =
        insertCharacterEntities(*character.map { it.toResourceEntity() }.toTypedArray())

    suspend fun updateCharacter(vararg character: Character) =
        updateCharacterEntities(*character.map { it.toResourceEntity() }.toTypedArray())

    fun getCharactersFlow(): Flow<List<Character>> =
        characterEntitiesFlow().map{ characters -> characters.map {it.toResourceData()} }
}
