package com.weldavio.meiji.data.model

import com.blankj.utilcode.util.TimeUtils
import com.weldavio.meiji.utils.autoGenerateId
import com.weldavio.meiji.utils.encryptString

data class Tag(
    override val id: String = autoGenerateId(),
    override val version: Int? = null,
    override val usn: Int? = null,
    val title: String? = null,
    val description: String? = null,
    override val createdTime: Long? = TimeUtils.getNowMills(),
    override val updatedTime: Long? = TimeUtils.getNowMills(),
    override var deletedTime: Long? = null
) : ResourceData() {
    override fun encrypt(): TagCipher {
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
