/*
 * Holds shared string keys, label codes and photo limits, along with permission sets that are
 * chosen by Android version when the file loads. It also has a check that reports whether every
 * permission in a set is granted.
 */
package com.weldavio.meiji.data

import android.Manifest
import android.content.Context
import android.os.Build
import com.hjq.permissions.XXPermissions

const val MAIN_CALENDAR_SELECT_RESULT = "MAIN_CALENDAR_SELECT_RESULT"

const val UI_TYPE = "UI_TYPE"
const val RECORD_KEY="record_id"
const val STS_SCENARIO_AVATAR = "avatar"
const val STS_SCENARIO_RESOURCE = "resource"
const val UI_TYPE_AVATAR = "UI_TYPE_AVATAR"
const val UI_TYPE_VIDEO = "UI_TYPE_VIDEO"
const val UI_TYPE_IMAGE = "UI_TYPE_IMAGE"
const val BUGLY_APP_KEY = "YOUR_BUGLY_APP_KEY"
const val BUGLY_APP_ID = "YOUR_BUGLY_APP_ID"

const val PHOTO_DELETE = "PHOTO_DELETE"
const val THINGS_DELETE = "THINGS_DELETE"
const val PHOTO_DELETE_RESULT = "PHOTO_DELETE_RESULT"
const val THINGS_DELETE_RESULT = "THINGS_DELETE_RESULT"
const val IS_TODAY_KEY="IS_TODAY_KEY"
const val DETAIL_MODE_KEY="DETAIL_MODE_KEY"
const val LOCATION_KEY="location_key"
const val ALL_NOTES="ALL_NOTES"
const val ALL_PLACE="ALL_PLACE"
/**
 * Because the limit is Int.MAX_VALUE, any real photo count stays at or below it.
 */
const val DEFAULT_PHOTO_LIMIT = Int.MAX_VALUE

const val LABEL_NORMAL=0
const val LABEL_PEOPLE = 1

const val SELECTED_POINT = "SELECTED_POINT"
const val SELECTED_LOCATION = "SELECTED_LOCATION"
const val SELECTED_LOCATION_NAME = "SELECTED_LOCATION_NAME"
const val SELECTED_LOCATION_ADDRESS = "SELECTED_LOCATION_ADDRESS"
const val IS_LATER_RESULT = "IS_LATER_RESULT"
const val CLEAR_TASK_RESULT = "CLEAR_TASK_RESULT"
const val SELECT_LIMIT = "SELECT_LIMIT"
const val LOCATION_SELECT_RESULT = "LOCATION_SELECT_RESULT"
const val ENTER_SELECT_LOCATION_FROM = "ENTER_SELECT_LOCATION_FROM"
const val CHECKBOX_VISIBLE = "CHECKBOX_VISIBLE"
const val CONTENT_PHOTO_POSITION = "content_photo_position"
const val THINGS_ITEM_TYPE = "things_item_type"
const val SELECTED_CALENDAR_RESULT = "SELECTED_CALENDAR_RESULT"
const val THINGS_CALENDAR_SELECT_RESULT = "THINGS_CALENDAR_SELECT_RESULT"
const val THINGS_DAY = "day"
const val THINGS_MONTH = "month"
const val THINGS_YEAR = "year"

fun allPermissionGranted(
    applicationContext: Context,
    permissions: Array<String>?
): Boolean
{
    // A null or empty array counts as not granted, so an empty request never yields true.
    // Otherwise XXPermissions must report every listed permission as granted.
    if(permissions.isNullOrEmpty())
        return false
    return XXPermissions.isGranted(applicationContext,permissions)
}

val storagePermissions = arrayOf(
    Manifest.permission.WRITE_EXTERNAL_STORAGE,
    Manifest.permission.READ_EXTERNAL_STORAGE
)

/**
 * Background location is a separate permission only from Android 10 (API 29, Q) onward, so it is
 * included only there. Older versions get coarse and fine location only.
 */
val locationPermissions = if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q) arrayOf(
    Manifest.permission.ACCESS_BACKGROUND_LOCATION,
    Manifest.permission.ACCESS_COARSE_LOCATION,
    Manifest.permission.ACCESS_FINE_LOCATION
) else arrayOf(
    Manifest.permission.ACCESS_COARSE_LOCATION,
    Manifest.permission.ACCESS_FINE_LOCATION
)

/**
 * ACCESS_MEDIA_LOCATION exists from Android 10 onward. Below that the array is empty, and
 * allPermissionGranted returns false for it.
 */
val mediaLocationPermission = if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q) arrayOf(
    Manifest.permission.ACCESS_MEDIA_LOCATION) else arrayOf<String>()

val cameraPermission = arrayOf(Manifest.permission.CAMERA)
