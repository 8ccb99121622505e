package com.weldavio.meiji.data.source.local

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.weldavio.meiji.data.model.Place
import com.weldavio.meiji.data.model.PlaceEntity
import com.weldavio.meiji.data.model.PlaceType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Dao
interface PlaceDao {
    //READ
    @Query("SELECT * FROM places WHERE deletedTime IS NULL order by createdTime desc;")
    suspend fun queryPlaces(): List<PlaceEntity>

    /**
     * The via points (track line) of a time range. BETWEEN is inclusive at both ends, so
     * start=5, end=5 returns rows created at 5.
     */
    @Query("SELECT * FROM places WHERE deletedTime IS NULL AND placeType = :placeType AND createdTime BETWEEN :start AND :end order by createdTime desc;")
    suspend fun queryPlacesByRange(start: Long, end: Long, placeType: String = PlaceType.TYPE_VIA): List<PlaceEntity>

    @Query("SELECT * FROM places WHERE deletedTime IS NULL order by createdTime desc;")
    fun placeEntitiesFlow(): Flow<List<PlaceEntity>>

    /** 将实体流映射为Place列表流*/
    fun placeFlow(): Flow<List<Place>> = this.placeEntitiesFlow()
        .map { placeEntities -> placeEntities.map { it.toResourceData() } }

    suspend fun getPlaces(): List<Place> = this.queryPlaces().map { it.toResourceData() }

    //GET
    @Query("SELECT * FROM places WHERE id IN (:id);")
    suspend fun queryPlaceEntitiesByIds(vararg id: String): List<PlaceEntity>

    //GET
    suspend fun getPlacesByIds(vararg id: String): List<Place> {
        return this.queryPlaceEntitiesByIds(*id)
            .map { it.toResourceData() }
    }

    /** 通过ID检索实体记录*/
    suspend fun getPlaceById(id: String): Place? = this.getPlacesByIds(id).firstOrNull()

    //INSERT
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPlaceEntities(vararg placeEntity: PlaceEntity)

    //INSERT
    suspend fun insertPlace(vararg place: Place) {
        // Rejects the whole batch before any row is written if any latitude lies outside -90..90;
        // 90 and -90 pass, 90.5 throws.
        place.filter { entity -> entity.latitude > 90 || entity.latitude < -90 }
            .takeIf { it.isNotEmpty() }?.let {
                throw Throwable("latitude invalid")
            }
        // REPLACE deletes and reinserts a row whose primary key already exists, so an insert with
        // a known id overwrites it.
        this.insertPlaceEntities(*place.map { it.toResourceEntity() }.toTypedArray())
    }

    /**
     * Rows are matched by primary key; entities with no matching row are skipped without error.
     */
    @Update
    suspend fun updatePlaceEntities(vararg placeEntity: PlaceEntity)

    suspend fun updatePlace(vararg place: Place) {
        // Same latitude bound as insertPlace; one bad entry aborts the update for every element.
        place.filter { entity -> entity.latitude > 90 || entity.latitude < -90 }
            .takeIf { it.isNotEmpty() }?.let {
                throw Throwable("latitude invalid")
            }
        this.updatePlaceEntities(*place.map { it.toResourceEntity() }.toTypedArray())
    }

    @Delete
    suspend fun deletePlaceEntity(placeEntity: PlaceEntity)

    suspend fun deletePlace(place: Place) {
        // This is a hard row delete, unlike the deletedTime the queries filter on.
        this.deletePlaceEntity(place.toResourceEntity())
    }

}
