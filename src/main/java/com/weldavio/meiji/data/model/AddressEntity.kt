/*
 * Stores one address as a Room row in the addresses table, keyed by the string id, and turns it
 * into an Address by copying each column unchanged.
 */
package com.weldavio.meiji.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Each column but id may hold null; the three timestamps have no default, so callers must pass
 * them, even as null.
 */
@Entity(tableName = "addresses")
data class AddressEntity(
    @PrimaryKey
    val id: String,
    val version: Int? = null,
    val usn: Int? = null,
    val name: String? = null,
    val address: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val createdTime: Long?,
    val updatedTime: Long?,
    val deletedTime: Long?,
) : ResourceEntity() {
    override fun toResourceData(): Address {
        return Address(
            id = id,
            version = version,
            usn = usn,
            name = name,
            address = address,
            latitude = latitude,
            longitude = longitude,
            createdTime = createdTime,
            updatedTime = updatedTime,
            deletedTime = deletedTime,
        )
    }
}
