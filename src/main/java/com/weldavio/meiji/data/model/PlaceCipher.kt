/*
 * Holds a place record as it is serialized, with its location text and coordinates still
 * encrypted. decrypt() turns it into a Place by decrypting those fields and copying the id, types,
 * timestamps, version and usn unchanged.
 */
package com.weldavio.meiji.data.model

import com.weldavio.meiji.utils.decryptDouble
import com.weldavio.meiji.utils.decryptString
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PlaceCipher(
    val id: String,
    val country: String? = null,
    val province: String? = null,
    val city: String? = null,
    val poi: String? = null,
    val address: String? = null,
    val latitude: String,
    val longitude: String,
    @SerialName("gps_type")
    val gpsType: String,
    @SerialName("place_type")
    val placeType: String,
    @SerialName("created_time")
    val createdTime: Long? = null,
    @SerialName("updated_time")
    val updatedTime: Long? = null,
    @SerialName("belong_time")
    val belongTime: Long? = null,
    @SerialName("deleted_time")
    val deletedTime: Long? = null,
    val version: Int,
    val usn: Int? = null
): ResourceDataCipher() {
    override fun decrypt(): Place {
        // A missing country, province, city or poi stays null instead of being passed to
        // decryptString.
        val countryPlain = country?.let { decryptString(it) }
        val provincePlain = province?.let { decryptString(it) }
        val cityPlain = city?.let { decryptString(it) }
        val poiPlain = poi?.let { decryptString(it) }
        // Address goes to decryptString as it is, even when null.
        val addressPlain = decryptString(address)

        // Only the coordinates are decrypted into Double values. All other fields are copied as
        // they are.
        return Place(
            id = this.id,
            country = countryPlain,
            province = provincePlain,
            city = cityPlain,
            poi = poiPlain,
            address = addressPlain,
            latitude = decryptDouble(latitude),
            longitude = decryptDouble(longitude),
            gpsType = this.gpsType,
            placeType = this.placeType,
            createdTime = this.createdTime,
            updatedTime = this.updatedTime,
            belongTime = this.belongTime,
            deletedTime = this.deletedTime,
            version = this.version,
            usn = this.usn
        )
    }
}
