/*
 * Models a serialized address record whose address text and coordinates arrive as encrypted
 * strings, and converts it into an Address by decrypting just those fields.
 */
package com.weldavio.meiji.data.model

import com.weldavio.meiji.utils.decryptDouble
import com.weldavio.meiji.utils.decryptString
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each field but id has a null default, so missing keys still deserialize; the timestamps use
 * snake_case keys.
 */
@Serializable
data class AddressCipher (
    val id: String,
    val version: Int? = null,
    val usn: Int? = null,
    val name: String? = null,
    val address: String? = null,
    val latitude: String? = null,
    val longitude: String? = null,
    @SerialName("created_time") val createdTime: Long? = null,
    @SerialName("updated_time") val updatedTime: Long? = null,
    @SerialName("deleted_time") val deletedTime: Long? = null,
): ResourceDataCipher(){
    /**
     * Name, id, version, usn and timestamps are copied as received.
     */
    override fun decrypt(): Address {
        return Address(
            id = id,
            version = version,
            usn = usn,
            name = name,
            address = address.decryptString(),
            latitude = latitude.decryptDouble(),
            longitude = longitude.decryptDouble(),
            createdTime = createdTime,
            updatedTime = updatedTime,
            deletedTime = deletedTime ,
        )
    }
}
