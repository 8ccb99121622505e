/*
 * Holds the shared keys for fragment arguments and results, and the default selection limits. It
 * also defines negative sentinel bucket ids for the all-items buckets. The permission arrays cover
 * storage, media location and camera.
 */
package com.weldavio.gallery.manager

import android.os.Build
import com.hjq.permissions.Permission

const val DEBUG_HEADER = "D_"

const val SELECTED_LIST = "SELECTED_LIST"

const val CURRENT_POSITION = "CURRENT_POSITION"

// 图集的UI
const val UI_TYPE = "UI_TYPE"

// 显示类型-图片和视频
const val UI_TYPE_AVATAR = "UI_TYPE_AVATAR"
const val UI_TYPE_IMAGE = "UI_TYPE_IMAGE"
const val UI_TYPE_VIDEO = "UI_TYPE_VIDEO"

// 展示或者隐藏checkbox
const val CHECKBOX_VISIBLE = "CHECKBOX_VISIBLE"

//最大量
const val SELECT_LIMIT = "SELECT_LIMIT"

// 附加项
const val MEDIA_TYPE = "MEDIA_TYPE"
const val GALLERY_RESULT = "GALLERY_RESULT"

// 相机
const val CAMERA_RATIO = "CAMERA_RATIO"
const val CAMERA_CAPTURE_FILE_PATH = "CAMERA_CAPTURE_FILE_PATH"

/**
 * Photo selection is effectively unlimited, while video selection defaults to a single item.
 */
const val defaultPhotoLimit = Int.MAX_VALUE
const val defaultVideoLimit = 1

//所有照片
const val allPhotoBucketId = -1L

//所有视频
const val allVideoBucketId = -2L

const val allMediaBucketId = -3L

/**
 * VideoGalleryFragment requests this array before the gallery loads any media.
 */
val storagePermissionArray: Array<String> = arrayOf(
    Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_EXTERNAL_STORAGE,
)

// Scoped Storage Permission
val mediaLocationPermission: Array<String> =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        arrayOf(Permission.ACCESS_MEDIA_LOCATION)
    } else {
        arrayOf()
    }
val cameraPermissionArray = arrayOf(Permission.CAMERA)
