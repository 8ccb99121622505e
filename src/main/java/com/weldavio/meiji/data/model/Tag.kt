/*
 * A tag resource converts into an encrypted cipher, with title and description passed through
 * encryptString, or into a plain entity copy.
 */
package com.weldavio.meiji.data.model

import com.blankj.utilcode.util.TimeUtils
import com.weldavio.meiji.utils.autoGenerateId
import com.weldavio.meiji.utils.encryptString

data class Tag(
    val id: String = autoGenerateId(),
    val version: Int? = null,
    val usn: Int? = null,
    val title: String? = null,
    val description: String? = null,
    val createdTime: Long? = TimeUtils.getNowMills(),
    val updatedTime: Long? = TimeUtils.getNowMills(),
    var deletedTime: Long? = null
) : ResourceData() {
    override fun encrypt(): TagCipher {
        // The fields are passed by position, so their order must match the TagCipher constructor.
        return TagCipher(
            id,
            version,
            usn,
            title.encryptString(),
            description.encryptString(),
            createdTime,
            updatedTime,
            deletedTime
        )
    }

    override fun toResourceEntity(): TagEntity {
        return TagEntity(
            id,
            version,
            usn,
            title,
            description,
            createdTime,
            updatedTime,
            deletedTime
        )
    }
}
