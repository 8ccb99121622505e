/*
 * Keeps the link rows between records and photos, and reads photos together with their related
 * rows. replaceRecordToPhotos is the only method built from the others: it clears a record's links
 * and then inserts the new set. deleteRecordToPhoto and updateRecordsToNewPhotoId act on links by
 * photo id, across many records at once.
 */
package com.weldavio.meiji.data.source.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.weldavio.meiji.data.model.entity.PhotoWithNotes
import com.weldavio.meiji.data.model.entity.RecordToPhotoEntity

@Dao
interface RecordToPhotoDao {

    /**
     * The delete and insert run in one transaction, so readers never see the record with its links
     * half replaced. An empty list leaves the record with no photo links.
     */
    @Transaction
    suspend fun replaceRecordToPhotos(recordId: String, photos: List<String>) {
        clearRecordToPhotosByRecordId(recordId)
        insertRecordToPhotos(
            photos.map { photoId ->
                RecordToPhotoEntity(recordId, photoId)
            }
        )
    }

    @Query("DELETE FROM record_to_photo_table WHERE recordId = :recordId")
    suspend fun clearRecordToPhotosByRecordId(recordId: String)

    /**
     * Removes every link to the given photos, whichever record holds them.
     */
    @Query("DELETE FROM record_to_photo_table WHERE photoId IN (:photoIds)")
    suspend fun deleteRecordToPhoto(vararg photoIds: String)

    /**
     * A row that hits a constraint conflict is skipped rather than failing the whole insert.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertRecordToPhotos(entities: List<RecordToPhotoEntity>)

    /**
     * The query and any relation lookups that fill the result run inside one transaction.
     */
    @Transaction
    @Query("SELECT * FROM photo WHERE id IN (:photoId)")
    suspend fun getPhotosWithNotes(vararg photoId: String): List<PhotoWithNotes>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertRecordToPhoto(vararg entity: RecordToPhotoEntity)

    /**
     * Only the links to the old photo move; a record already holding the new photo id may clash.
     */
    @Query("UPDATE record_to_photo_table SET photoId = :photoId WHERE photoId = :oldPhotoId AND recordId IN (:recordId)")
    suspend fun updateRecordsToNewPhotoId(photoId: String, oldPhotoId: String, vararg recordId: String)

    /**
     * Lists every record linked to one photo.
     */
    @Query("SELECT * FROM record_to_photo_table WHERE photoId = :photoId")
    suspend fun getRecordToPhotoByPhotoId(photoId: String): List<RecordToPhotoEntity>
}
