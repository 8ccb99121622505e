/*
 * Holds a place's optional address parts and required coordinates and converts it two ways: to a
 * PlaceEntity copying every value unchanged, or to a PlaceCipher with address text and coordinates
 * encrypted and the rest kept plain.
 */
package com.weldavio.meiji.data.model

import com.blankj.utilcode.util.TimeUtils
import com.weldavio.meiji.utils.autoGenerateId
import com.weldavio.meiji.utils.encryptDouble
import com.weldavio.meiji.utils.encryptString

/**
 * Defaults run per instance: each omitted id is generated fresh, and createdTime and updatedTime
 * each read the clock separately, so they can differ by a millisecond.
 */
data class Place(
    val id: String = autoGenerateId(),
    val country: String? = null,
    val province: String? = null,
    val city: String? = null,
    val poi: String? = null,
    val address: String? = null,
    val longitude: Double,
    val latitude: Double,
    val gpsType: String = "GCJ02",
    val placeType: String = "place",
    val createdTime: Long? = TimeUtils.getNowMills(),
    val updatedTime: Long? = TimeUtils.getNowMills(),
    val belongTime: Long? = null,
    val deletedTime: Long? = null,
    val version: Int = 3,
    val usn: Int? = null
) : ResourceData() {
    override fun toResourceEntity(): PlaceEntity {
        // Named arguments make the order irrelevant; no field is transformed.
        return PlaceEntity(
            id = id,
            country = country,
            province = province,
            city = city,
            poi = poi,
            address = address,
            latitude = latitude,
            longitude = longitude,
            version = version,
            usn = usn,
            gpsType = gpsType,
            placeType = placeType,
            createdTime = createdTime,
            updatedTime = updatedTime,
            belongTime = belongTime,
            deletedTime = deletedTime,
        )
    }

    override fun encrypt(): PlaceCipher {
        // Null address parts stay null instead of being encrypted; the non-null coordinates go
        // through encryptDouble, whose result is asserted non-null with !! and throws if null.
        return PlaceCipher(
            id = id,
            //加密
            country = country?.encryptString(),
            province = province?.encryptString(),
            city = city?.encryptString(),
            poi = poi?.encryptString(),
            address = address?.encryptString(),
            longitude = longitude.encryptDouble()!!,
            latitude = latitude.encryptDouble()!!,

            //未加密
            gpsType = gpsType,
            placeType = placeType,
            createdTime = createdTime,
            updatedTime = updatedTime,
            belongTime = belongTime,
            deletedTime = deletedTime,
            version = version,
            usn = usn
        )
    }
}
