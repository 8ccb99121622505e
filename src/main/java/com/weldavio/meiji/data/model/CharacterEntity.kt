/*
 * Holds one character as a Room row in the characters table and turns it into a Character through
 * toResourceData.
 */
package com.weldavio.meiji.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "characters")
data class CharacterEntity(
    @PrimaryKey
    val id: String,
    val version: Int?,
    val usn: Int?,
    val name: String?,
    val description: String?,
    val createdTime: Long?,
    val updatedTime: Long?,
    val deletedTime: Long?,
) : ResourceEntity() {

    /**
     * Copies each column one to one, so a null column stays null in the Character.
     */
    override fun toResourceData(): Character {
        return Character(
            id = id,
            version = version,
            usn = usn,
            name = name,
            description = description,
            createdTime = createdTime,
            updatedTime = updatedTime,
            deletedTime = deletedTime,
        )
    }
}
