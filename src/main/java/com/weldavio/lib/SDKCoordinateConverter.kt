package com.weldavio.lib

import location.Coordinate
import location.Location

object SDKCoordinateConverter {

    // Convert from 火星坐标系(GCJ02) to 84(WGS84)
    fun convertFromGCJ02ToWGS84(latitude: Double, longitude: Double): Pair<Double, Double> {
        // Fields are set one by one on a fresh Coordinate; the result is returned as (lat, lng),
        // the same order as the arguments.
        val coordinate = Coordinate()
        coordinate.lat = latitude
        coordinate.lng = longitude

        val location = Location.gcj02ToWgs84(coordinate)

        return Pair(location.lat, location.lng)
    }

    // Convert from 84(WGS84) to 火星坐标系(GCJ02)
    fun convertFromWGS84ToGCJ02(latitude: Double, longitude: Double): Pair<Double, Double> {
        val coordinate = Coordinate()
        coordinate.lat = latitude
        coordinate.lng = longitude

        val location = Location.wgs84ToGcj02(coordinate)

        return Pair(location.lat, location.lng)
    }
}
