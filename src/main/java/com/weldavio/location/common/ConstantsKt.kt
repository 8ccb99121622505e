package com.weldavio.location.common

import android.Manifest
import android.os.Build

internal const val LOCATION_TAG: String = "LOC_:"

/**
 * 5 minutes in milliseconds: 1000 * 60 * 5 = 300000.
 */
const val scheduleInterval: Long = 1000L * 60 * 5


// Location type codes that are accepted
val acceptLocationTypes: List<Int> = listOf(
    1,
    6,
    5,
)

const val minLocationUpdateIntervalInWifi = 1000L * 60 * 10 // 10 minutes in milliseconds
const val minLocationUpdateIntervalInNormal = 1000L * 5 // 5 seconds in milliseconds

/**
 * Distance in meters.
 */
const val minDistanceM: Float = 500f

/**
 * From Android Q on, background location is requested as well; older releases have no such
 * permission.
 */
val locationPermissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
    arrayOf(
        Manifest.permission.ACCESS_BACKGROUND_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
    )
} else {
    arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
    )
}
