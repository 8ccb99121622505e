/*
 * Reads and writes the photo table through Room. Each generated query or write on PhotoEntity is
 * paired with a wrapper that converts to or from the Photo model via toResourceData and
 * toResourceEntity. Callers work with Photo, and photosFlow gives them a live list.
 */
package com.weldavio.meiji.data.source.local

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.weldavio.meiji.data.model.Photo
import com.weldavio.meiji.data.model.PhotoEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Dao
interface PhotoDao {
    @Query("SELECT * FROM photo")
    suspend fun queryPhotos(): List<PhotoEntity>

    /**
     * Both comparisons are strict, so with tm = 100 a row whose created and updated times are both
     * 100 is left out.
     */
    @Query("SELECT * FROM photo WHERE createdTime > :tm OR updatedTime > :tm")
    suspend fun queryPhotoEntitiesAfterUpdateTime(tm: Long): List<PhotoEntity>

    /**
     * Room expands the vararg into the IN list, and getPhotoById passes one id and returns null
     * when no row matches.
     */
    @Query("SELECT * FROM photo WHERE id IN (:id)")
    suspend fun queryPhotoEntitiesByIds(vararg id: String): List<PhotoEntity>

    @Query("SELECT * FROM photo WHERE url = :url")
    suspend fun queryPhotoEntityByUrl(url: String): PhotoEntity?

    suspend fun getPhotos() = queryPhotos().map { it.toResourceData() }

    suspend fun getPhotosAfterUpdateTime(tm: Long) =
        queryPhotoEntitiesAfterUpdateTime(tm).map { it.toResourceData() }

    suspend fun getPhotosByIds(vararg id: String) =
        queryPhotoEntitiesByIds(*id).map { it.toResourceData() }

    suspend fun getPhotoById(id: String) = getPhotosByIds(id).firstOrNull()

    suspend fun getPhotoByUrl(url: String) = queryPhotoEntityByUrl(url)?.toResourceData()

    /**
     * Under Room's default conflict strategy, a row that clashes with an existing primary key
     * makes the insert throw.
     */
    @Insert
    suspend fun insertPhotoEntities(vararg photoEntity: PhotoEntity)

    suspend fun insertPhoto(vararg photo: Photo) =
        insertPhotoEntities(*photo.map { it.toResourceEntity() }.toTypedArray())

    /**
     * Room matches the row by primary key, so the converted Photo only needs the right key.
     */
    @Delete
    suspend fun deletePhotoEntity(photoEntity: PhotoEntity)

    suspend fun deletePhoto(photo: Photo) = deletePhotoEntity(photo.toResourceEntity())

    @Update
    suspend fun updatePhotoEntities(vararg photoEntity: PhotoEntity)

    suspend fun updatePhoto(vararg photo: Photo) =
        updatePhotoEntities(*photo.map { it.toResourceEntity() }.toTypedArray())

    /**
     * Re-emits the whole table whenever photo changes.
     */
    @Query("SELECT * FROM photo")
    fun photoEntitiesFlow(): Flow<List<PhotoEntity>>

    fun photosFlow(): Flow<List<Photo>> =
        photoEntitiesFlow().map { it.map { res -> res.toResourceData() } }
}
