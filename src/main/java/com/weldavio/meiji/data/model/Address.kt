/*
 * Holds a place record as plain ResourceData and converts it into two other forms. encrypt builds
 * an AddressCipher in which only address, latitude and longitude pass through the encryption
 * helpers. toResourceEntity builds an AddressEntity that copies every field unchanged.
 */
package com.weldavio.meiji.data.model

import com.blankj.utilcode.util.TimeUtils
import com.weldavio.meiji.utils.autoGenerateId
import com.weldavio.meiji.utils.encryptDouble
import com.weldavio.meiji.utils.encryptString

/**
 * Defaults are evaluated on each construction: a fresh id comes from autoGenerateId, and
 * createdTime and updatedTime each read the clock separately, so the two can differ slightly.
 * copy() keeps the existing id.
 */
data class Address(
        val id:String = autoGenerateId(),
        val version: Int? = null,
        val usn: Int? = null,
        val name: String? = null,
        val address:String? = null,
        val latitude:Double? = null,
        val longitude:Double? = null,
        val createdTime: Long? = TimeUtils.getNowMills(),
        val updatedTime: Long? = TimeUtils.getNowMills(),
        val deletedTime: Long? = null
): ResourceData(){
    override fun encrypt(): AddressCipher = AddressCipher(
                id = id,
                version = version,
                usn = usn,
                name = name,
                address = encryptString(address),
                latitude = encryptDouble(latitude),
                longitude = encryptDouble(longitude),
                createdTime = createdTime,
                updatedTime = updatedTime,
                deletedTime = deletedTime
    )

    override fun toResourceEntity(): AddressEntity = AddressEntity(
            id = id,
            version = version,
            usn = usn,
            address = address,
            latitude = latitude,
            longitude = longitude,
            name = name,
            createdTime = createdTime,
            updatedTime = updatedTime,
            deletedTime = deletedTime
    )
}
