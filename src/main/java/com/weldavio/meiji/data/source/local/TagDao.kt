/*
 * Reads and writes tags. Tag objects are converted to and from TagEntity rows around the raw Room
 * queries. The suspend getters and the Flow give the same data in one-shot and live forms.
 */
package com.weldavio.meiji.data.source.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.weldavio.meiji.data.model.Tag
import com.weldavio.meiji.data.model.TagEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Dao
interface TagDao {
    /**
     * Inserts or updates Tags.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTagEntities(vararg tag: TagEntity)

    /**
     * Rows whose update would break a constraint are left unchanged instead of failing.
     */
    @Update(onConflict = OnConflictStrategy.IGNORE)
    suspend fun updateTagEntities(vararg tag: TagEntity)

    @Query("SELECT * FROM tag WHERE id IN (:id)")
    suspend fun queryTagEntitiesByIds(vararg id: String): List<TagEntity>

    /**
     * Uses SQL LIKE, so the caller adds any % or _ wildcards. Without them, it matches the whole
     * title, ignoring ASCII case.
     */
    @Query("SELECT * FROM tag WHERE title like :title")
    suspend fun queryTagEntitiesByTitles(title: String): List<TagEntity>

    @Query("SELECT * FROM tag")
    suspend fun getTagEntities(): List<TagEntity>

    /**
     * Room emits a new list each time the tag table changes.
     */
    @Query("SELECT * FROM tag")
    fun tagEntitiesFlow(): Flow<List<TagEntity>>

    suspend fun getTags(): List<Tag> = getTagEntities().map { it.toResourceData() }

    suspend fun getTagsByIds(vararg id: String): List<Tag> =
        queryTagEntitiesByIds(*id).map { it.toResourceData() }

    /**
     * Returns null when no tag has that id.
     */
    suspend fun getTagById(id: String): Tag? {
        return getTagsByIds(id).firstOrNull()
    }

    suspend fun getTagsByTitle(title: String): List<Tag> =
        queryTagEntitiesByTitles(title).map { it.toResourceData() }

    suspend fun insertTag(vararg tag: Tag) {
        insertTagEntities(*tag.map { it.toResourceEntity() }.toTypedArray())
    }

    suspend fun updateTag(vararg tag: Tag) {
        updateTagEntities(*tag.map { it.toResourceEntity() }.toTypedArray())
    }

    /**
     * Each emitted list is converted in full, one Tag per entity, in the same order.
     */
    fun tagsFlow(): Flow<List<Tag>> =
        tagEntitiesFlow().map { list -> list.map { item -> item.toResourceData() } }
}
