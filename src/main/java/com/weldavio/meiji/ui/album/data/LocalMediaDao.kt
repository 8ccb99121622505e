/*
 * Room DAO for the local_media table. The annotated methods read and write LocalMediaEntity rows
 * directly, and the default methods build on them. The md5 lookups drop null rows, the whole-table
 * reads and the observed Flow convert rows to ParcelizePhoto, and LocalMedia batches are converted
 * to entities before being inserted or updated.
 */
package com.weldavio.meiji.ui.album.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.weldavio.gallery.model.LocalMedia
import com.weldavio.meiji.ui.album.model.ParcelizePhoto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Dao
interface LocalMediaDao {
    @Query("SELECT * FROM local_media")
    fun localMediaEntitiesFlow(): Flow<List<LocalMediaEntity>>

    @Query("SELECT * FROM local_media")
    suspend fun queryLocalMediaEntities(): List<LocalMediaEntity>

    /**
     * LIMIT 1 returns at most one row, and the result is null when no row has this uriString. A
     * null argument matches nothing, because SQL `= NULL` is never true.
     */
    @Query("SELECT * FROM local_media WHERE uriString = :uriString LIMIT 1")
    suspend fun queryLocalMediaEntityByUri(uriString: String?): LocalMediaEntity?

    @Query("SELECT * FROM local_media WHERE md5 IN (:md5)")
    suspend fun queryLocalMediaEntitiesByMd5s(vararg md5: String): List<LocalMediaEntity?>?

    @Update
    suspend fun updateLocalMediaEntity(vararg localMediaEntity: LocalMediaEntity?)

    @Insert
    suspend fun insertLocalMediaEntity(vararg localMediaEntity: LocalMediaEntity?)

    @Delete
    suspend fun deleteLocalMediaEntity(vararg localMediaEntity: LocalMediaEntity?)

    @Query("DELETE FROM local_media")
    suspend fun clear()

    /**
     * Gives the first row whose md5 matches, or null when there is no match or the query result is
     * null.
     */
    suspend fun getLocalMediaByMd5(md5: String): LocalMediaEntity? =
        getLocalMediasByMd5s(md5)?.firstOrNull()

    suspend fun getLocalMediasByMd5s(vararg md5: String): List<LocalMediaEntity>? =
        queryLocalMediaEntitiesByMd5s(*md5)?.filterNotNull()

    suspend fun getParcelizePhotos(): List<ParcelizePhoto> =
        queryLocalMediaEntities().map { it.toParcelizePhoto() }

    /**
     * Room re-emits the table Flow after changes to local_media, and each emission is converted to
     * a fresh ParcelizePhoto list.
     */
    suspend fun parcelizePhotosFlow() =
        localMediaEntitiesFlow().map { it.map { entity -> entity.toParcelizePhoto() } }

    // Entries that fail to convert are skipped
    suspend fun insertLocalMedias(vararg localMedia: LocalMedia) =
        this.insertLocalMediaEntity(
            *localMedia
                .toMutableList()
                .mapNotNull { runCatching { it.toLocalMediaEntity() }.getOrNull() }
                .toMutableList()
                .toTypedArray()
        )

    // Entries that fail to convert are skipped
    suspend fun updateLocalMedias(vararg localMedia: LocalMedia) =
        this.updateLocalMediaEntity(
            *localMedia
                .toMutableList()
                .mapNotNull { runCatching { it.toLocalMediaEntity() }.getOrNull() }
                .toMutableList()
                .toTypedArray()
        )
}
