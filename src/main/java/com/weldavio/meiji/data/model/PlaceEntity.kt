/*
 * Room row for the places table, holding a place's names, coordinates, sync counters and lifecycle
 * timestamps. It converts itself back to the Place data model.
 */
package com.weldavio.meiji.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room maps each property to a column with the same name. Only id is the primary key, and
 * latitude, longitude, version, gpsType and placeType are non-null columns.
 */
@Entity(tableName = "places")
data class PlaceEntity(
    @PrimaryKey
    val id: String,

    val country: String?,

    val province: String?,

    val city: String?,

    val poi: String?,

    val address: String?,

    val latitude: Double,

    val longitude: Double,

    val version: Int,

    val usn: Int?,

    val gpsType: String,

    val placeType: String,

    val createdTime: Long?,

    val updatedTime: Long?,

    val belongTime: Long?,

    val deletedTime: Long?
) : ResourceEntity() {
    /**
     * Copies every column into Place one field at a time. Arguments are passed by name, so the
     * order of longitude and latitude here cannot swap them.
     */
    override fun toResourceData(): Place {
        return Place(
            id = id,
            country = country,
            province = province,
            city = city,
            poi = poi,
            address = address,
            longitude = longitude,
            latitude = latitude,
            gpsType = gpsType,
            placeType = placeType,
            createdTime = createdTime,
            updatedTime = updatedTime,
            belongTime = belongTime,
            deletedTime = deletedTime,
            version = version,
            usn = usn
        )
    }
}
