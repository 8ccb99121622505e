/*
 * Holds one photo record as it is deserialized, with latitude and longitude kept as strings.
 * decrypt() turns it into a Photo, copying every other field unchanged.
 */
package com.weldavio.meiji.data.model

import com.weldavio.meiji.utils.decryptDouble
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON keys in snake_case map to these properties through SerialName. Properties defaulting to
 * null may be absent from the input. The rest, such as id, md5, size, fileName and the created,
 * updated and belong times, must be present or decoding fails.
 */
@Serializable
data class PhotoCipher(
    val id: String,
    val md5: String,
    val url: String,
    val usn: Int? = null,
    val size: Int,
    val version: Int,
    val latitude: String? = null,
    val longitude: String? = null,
    @SerialName("is_old") val isOld: Boolean? = null,
    @SerialName("filename") val fileName: String,
    @SerialName("compressed_url") val compressedUrl: String? = null,
    @SerialName("mov_url") val movUrl: String? = null,
    @SerialName("gps_type") val gpsType: String? = null,

    @SerialName("created_time") val createdTime: Long,
    @SerialName("updated_time") val updatedTime: Long,
    @SerialName("deleted_time") val deletedTime: Long? = null,
    @SerialName("belong_time") val belongTime: Long
) : ResourceDataCipher() {


    /**
     * Only latitude and longitude are transformed, through decryptDouble. How a null or malformed
     * coordinate string is handled depends on that function.
     */
    override fun decrypt(): Photo =
        Photo(
            id = id,
            md5 = md5,
            url = url,
            size = size,
            usn = usn,
            version = version,
            latitude = latitude.decryptDouble(),
            longitude = longitude.decryptDouble(),
            isOld = isOld,
            fileName = fileName,
            compressedUrl = compressedUrl,
            movUrl = movUrl,
            gpsType = gpsType,
            createdTime = createdTime,
            updatedTime = updatedTime,
            deletedTime = deletedTime,
            belongTime = belongTime
        )
}
