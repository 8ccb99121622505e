/*
 * Models a character in plaintext form and converts it two ways: encrypt() builds a
 * CharacterCipher in which only name and description go through encryptString, and
 * toResourceEntity() builds a CharacterEntity with every field copied unchanged.
 */
package com.weldavio.meiji.data.model

import com.blankj.utilcode.util.TimeUtils
import com.weldavio.meiji.utils.autoGenerateId
import com.weldavio.meiji.utils.encryptString

/**
 * When not supplied, id comes from autoGenerateId and both timestamps take the current time in
 * milliseconds at construction; deletedTime is the only field that can be reassigned.
 */
data class Character(
    val id: String = autoGenerateId(),
    val version: Int? = null,
    val usn: Int? = null,
    val name: String? = null,
    val description: String? = null,
    val createdTime: Long? = TimeUtils.getNowMills(),
    val updatedTime: Long? = TimeUtils.getNowMills(),
    var deletedTime: Long? = null
): ResourceData() {
    override fun encrypt(): CharacterCipher {
        return CharacterCipher(
            id = id,
            version = version,
            usn = usn,
            name = name.encryptString(),
            description = description.encryptString(),
            createdTime = createdTime,
            updatedTime = updatedTime,
            deletedTime = deletedTime,
        )
    }

    override fun toResourceEntity(): CharacterEntity {
        return CharacterEntity(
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
