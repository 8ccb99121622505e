/*
 * Wraps the AMap SDK for the app's location work: it reads style bytes from assets, converts
 * coordinates between systems, reverse-geocodes points into Place objects, and measures distances.
 * The suspending functions switch to Dispatchers.IO because the SDK search calls block.
 * geocodeAddress builds on geocodeSearch, and amapLocation2ProtoLocationAndGeo converts a fix to
 * WGS-84 before handing it to requestGeo. Most failures come back as null rather than as
 * exceptions.
 */
package com.weldavio.meiji.utils

import android.content.Context
import android.os.Build
import android.util.Log
import androidx.exifinterface.media.ExifInterface
import com.amap.api.location.AMapLocation
import com.amap.api.maps.CoordinateConverter
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeAddress
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.route.DistanceSearch
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.Utils
import com.meiji.proto.Location
import com.weldavio.lib.SDKCoordinateConverter
import com.weldavio.meiji.data.model.Place
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Copies only latitude and longitude from the search-model point into a map-model LatLng; no
 * coordinate conversion is done.
 */
fun convertToLatLng(latLonPoint: LatLonPoint): LatLng {
    return LatLng(latLonPoint.latitude, latLonPoint.longitude)
}

/**
 * Reads a whole asset into memory, sized by available(). Returns null when context is null or when
 * opening or reading throws IOException, which is logged rather than rethrown.
 */
fun getAssetsStyle(context: Context?, file: String): ByteArray? {
    var bytes: ByteArray? = null
    var inputStream: InputStream? = null
    try {
        inputStream = context?.resources?.assets?.open(file)

        bytes = inputStream?.available()?.let { ByteArray(it) }
        bytes?.let { inputStream?.read(it) }
    } catch (e: IOException) {
        e.printStackTrace()
    } finally {
        // The close sits in finally so the stream is released even when the read throws. Its own
        // IOException is caught so it cannot replace the returned bytes.
        try {
            inputStream?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
    return bytes
}

/**
 * Maps EXIF GPS coordinates into AMap's coordinate system. Returns null when exif is null, when it
 * holds no position, or when conversion throws, because runCatching swallows the error.
 */
fun gpsAmapConverter(context: Context, exifInterface: ExifInterface?): LatLng? {
    return kotlin.runCatching {
        // latLong is a two-element array of latitude then longitude, or null when the GPS tags are
        // absent.
        val latLong = exifInterface?.latLong
        if (latLong != null) {
            val coordinateConverter = CoordinateConverter(context)
            // CoordType.GPS 待转换坐标类型
            coordinateConverter.from(CoordinateConverter.CoordType.GPS)
            // 待转换坐标
            coordinateConverter.coord(LatLng(latLong[0], latLong[1]))
            coordinateConverter.convert()
        } else {
            null
        }
    }.getOrNull()
}

/**
 * Converts an AMap fix into a location record and sends it through requestGeo. Returns null when
 * the network is unavailable or when requestGeo itself gives null.
 */
suspend fun amapLocation2ProtoLocationAndGeo(amapLocation: AMapLocation): Location.ReverseGeoResponse? {
    var res: Location.ReverseGeoResponse? = null
    withContext(Dispatchers.IO) {
        // This return leaves only the IO block, so res stays null and the function still logs and
        // returns it.
        if (!NetworkUtils.isAvailable()) return@withContext
        // AMap fixes are GCJ-02; the record is built from coordinates converted back to WGS-84.
        val (lat, lon) = SDKCoordinateConverter.convertFromGCJ02ToWGS84(
            amapLocation.latitude, amapLocation.longitude
        )
        var verticalAccuracy: Float? = null
        var speedAccuracy: Float? = null
        // These accuracy getters exist only from API 26, so on older devices both values stay
        // null.
        if (Build.VERSION.SDK_INT >= 26) {
            verticalAccuracy = if (amapLocation.hasVerticalAccuracy()) {
                amapLocation.verticalAccuracyMeters
            } else null
            speedAccuracy = if (amapLocation.hasSpeedAccuracy()) {
                amapLocation.speedAccuracyMetersPerSecond
            } else null
        }

        val location = com.weldavio.location.database.Location(
            latitude = lat,
            longitude = lon,
            altitude = amapLocation.altitude,
            accuracy = if (amapLocation.hasAccuracy()) {
                // Without hasAccuracy the field is null rather than a default.
                amapLocation.accuracy
            } else null,
            verticalAccuracy = verticalAccuracy,
            speed = if (amapLocation.hasSpeed()) {
                // A fix without speed stores 0F, not null, unlike the accuracy fields.
                amapLocation.speed
            } else 0F,
            speedAccuracy = speedAccuracy,
            scenarioConfidence = amapLocation.conScenario,
            timestamp = amapLocation.time
        )
        // The result is assigned to the outer res because the value of withContext is discarded.
        res = requestGeo(listOf(location.toProtoLocation()))
    }
    Log.d("onLocation", " amapLocation2ProtoLocationAndGeo res :${res}")
    return res
}

/**
 * Blocking reverse geocode run on IO with the application context. A null src returns null without
 * a query, and any exception from getFromLocation becomes null.
 */
suspend fun geocodeSearch(src: LatLng?, searchType: String = "autonavi"): RegeocodeAddress? = withContext(Dispatchers.IO) {
    if (src == null) return@withContext null
    val geocodeSearch = GeocodeSearch(Utils.getApp().applicationContext)
    val query = RegeocodeQuery(LatLonPoint(src.latitude, src.longitude), 20.0f, searchType)
    kotlin.runCatching { geocodeSearch.getFromLocation(query) }.getOrNull()
}

/**
 * Picks the label by priority: first POI adName, then first AOI name, then formatted address, else
 * UNKNOWN_ADDRESS. Blank strings count as missing. Returns null only for a null src; a failed
 * lookup still yields a Place at src. For example, with adName blank and aoiName "Park", both
 * address and poi become "Park".
 */
suspend fun geocodeAddress(src: LatLng?, searchType: String = "autonavi"): Place? {
    val regeocodeAddress = geocodeSearch(src, searchType)
    val country = regeocodeAddress?.country
    val province = regeocodeAddress?.province
    val city = regeocodeAddress?.city
    val adName = regeocodeAddress?.pois?.firstOrNull()?.adName
    val aoiName = regeocodeAddress?.aois?.firstOrNull()?.aoiName
    val formatAddress = regeocodeAddress?.formatAddress

    return src?.let {
        when {
            // A failed lookup gives a Place without country, province or city, the same shape as
            // the final fallback.
            regeocodeAddress == null ->
                Place(
                    address = UNKNOWN_ADDRESS,
                    poi = UNKNOWN_ADDRESS,
                    longitude = it.longitude,
                    latitude = it.latitude
                )
            adName.isNullOrBlank().not() ->
                Place(
                    country = country,
                    province = province,
                    city = city,
                    address = adName,
                    poi = adName,
                    longitude = it.longitude,
                    latitude = it.latitude
                )
            aoiName.isNullOrBlank().not() ->
                Place(
                    address = aoiName,
                    poi = aoiName,
                    country = country,
                    province = province,
                    city = city,
                    longitude = it.longitude,
                    latitude = it.latitude
                )
            formatAddress.isNullOrBlank().not() ->
                Place(
                    address = formatAddress,
                    poi = formatAddress,
                    country = country,
                    province = province,
                    city = city,
                    longitude = it.longitude,
                    latitude = it.latitude
                )
            else ->
                Place(
                    address = UNKNOWN_ADDRESS,
                    poi = UNKNOWN_ADDRESS,
                    longitude = it.longitude,
                    latitude = it.latitude
                )
        }
    }
}

/**
 * Gets the distance from each origin to the destination and returns them in result order. Unlike
 * geocodeSearch, nothing here catches an exception from calculateRouteDistance.
 */
suspend fun calcDistance(context: Context, points: List<LatLonPoint>, destination: LatLonPoint): List<Float>? = withContext(Dispatchers.IO) {
    val distanceSearch = DistanceSearch(context)
    val distanceQuery = DistanceSearch.DistanceQuery()
    distanceQuery.origins = points
    distanceQuery.destination = destination
    distanceQuery.type = 0
    val distanceResult = distanceSearch.calculateRouteDistance(distanceQuery)
    // takeIf turns an empty list into null, so callers treat a null list and an empty list alike.
    distanceResult.distanceResults?.takeIf { res -> res.isNotEmpty() }?.map { it.distance }
}
