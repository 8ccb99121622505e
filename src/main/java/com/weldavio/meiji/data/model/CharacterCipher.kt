/*
 * Serializable encrypted form of a character, whose timestamps use snake_case keys when
 * serialized; decrypt() rebuilds a Character, passing only name and description through
 * decryptString and copying the rest.
 */
package com.weldavio.meiji.data.model

import com.weldavio.meiji.utils.decryptString
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CharacterCipher(
    val id: String,
    val version: Int? = null,
    val usn: Int? = null,
    val name: String? = null,
    val description: String? = null,
    @SerialName("created_time")
    val createdTime: Long? = null,
    @SerialName("updated_time")
    val updatedTime: Long? = null,
    @SerialName("deleted_time")
    val deletedTime: Long? = null,
): ResourceDataCipher() {
    /**
     * Timestamps are passed explicitly, so a null here stays null and the Character defaults for
     * createdTime and updatedTime do not apply.
     */
    override fun decrypt(): Character {
        return Character(
            id = id,
            version = version,
            usn = usn,
            name = name.decryptString(),
            description = description.decryptString(),
            createdTime = createdTime,
            updatedTime = updatedTime,
            deletedTime = deletedTime,
        )
    }
}
