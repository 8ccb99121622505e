/*
 * Keeps the links between records and tags. replaceRecordToTags swaps a record's whole tag set in
 * one transaction. The two lookups read a tag with its records and a record with its tags.
 */
package com.weldavio.meiji.data.source.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.weldavio.meiji.data.model.entity.NoteWithTags
import com.weldavio.meiji.data.model.entity.RecordToTagEntity
import com.weldavio.meiji.data.model.entity.TagWithRecords

@Dao
interface RecordToTagDao {

    /**
     * Clears first, then inserts, atomically. Passing ["a", "b"] leaves exactly the links
     * (recordId, "a") and (recordId, "b").
     */
    @Transaction
    suspend fun replaceRecordToTags(recordId: String, tags: List<String>) {
        clearRecordToTagsByRecordId(recordId)
        insertRecordToTags(
            tags.map { tagId ->
                RecordToTagEntity(recordId, tagId)
            }
        )
    }

    @Query("DELETE FROM record_to_tag_table WHERE recordId = :recordId")
    suspend fun clearRecordToTagsByRecordId(recordId: String)

    /**
     * Detaches one tag from all records, as needed before the tag itself goes away.
     */
    @Query("DELETE FROM record_to_tag_table WHERE tagId = :tagId")
    suspend fun clearRecordToTagsByTagId(tagId: String)

    /**
     * On a conflict the old row is replaced, so re-adding an existing pair succeeds.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRecordToTags(entities: List<RecordToTagEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRecordToTag(vararg entity: RecordToTagEntity)

    /**
     * Returns null when no tag has that id.
     */
    @Transaction
    @Query("SELECT * FROM tag WHERE id = :tagId")
    suspend fun getTagWithRecords(tagId: String): TagWithRecords?

    @Transaction
    @Query("SELECT * FROM records WHERE id = :recordId")
    suspend fun getNoteWithTags(recordId: String): NoteWithTags
}
