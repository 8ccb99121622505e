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
     * Runs the clear and the insert in one transaction, so readers never see a record with no
     * photo links between the two steps.
     */
    @Transaction
    suspend fun replaceRecordToPhotos(recordId: String, photos: List<String>) {
        // Clearing first makes the new list the whole set; an empty list leaves the record with no
        // photos.
        clearRecordToPhotosByRecordId(recordId)
        insertRecordToPhotos(
            photos.map { photoId ->
                RecordToPhotoEntity(recordId, photoId)
            }
        )
    }

    @Query("DELETE FROM record_to_photo WHERE record_id = :recordId")
    suspend fun clearRecordToPhotosByRecordId(recordId: String)

    @Query("DELETE FROM record_to_photo WHERE photo_id IN (:photoIds)")
    suspend fun deleteRecordToPhoto(photoIds: Array<String>)

    /**
     * Duplicate record and photo pairs are skipped rather than failing the batch.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertRecordToPhotos(entities: List<RecordToPhotoEntity>)

    /**
     * Notes load in a separate query, so the transaction keeps photos and notes from one snapshot.
     */
    @Transaction
    @Query("SELECT * FROM photo WHERE id IN (:photoId)")
    suspend fun getPhotosWithNotes(photoId: Array<String>): List<PhotoWithNotes>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertRecordToPhoto(vararg entity: RecordToPhotoEntity)

    /**
     * Rows already holding this photo id for a record may clash with the updated ones.
     */
    @Query("UPDATE record_to_photo SET photo_id = :photoId WHERE record_id IN (:recordId)")
    suspend fun updateRecordsToNewPhotoId(photoId: String, recordId: Array<String>)

    @Query("SELECT * FROM record_to_photo WHERE photo_id = :photoId")
    suspend fun getRecordToPhotoByPhotoId(photoId: String): List<RecordToPhotoEntity>
}
