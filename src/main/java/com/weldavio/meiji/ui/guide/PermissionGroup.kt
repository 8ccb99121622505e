/*
 * Bundles permission arrays into named groups that guide cards list, and requests and grant checks
 * use each group's permissions array.
 */
package com.weldavio.meiji.ui.guide

import com.weldavio.meiji.data.cameraPermission
import com.weldavio.meiji.data.locationPermissions
import com.weldavio.meiji.data.mediaLocationPermission
import com.weldavio.meiji.data.storagePermissions

enum class PermissionGroup(val permissions: Array<String>) {
    LOCATION(locationPermissions),
    MEDIA_LOCATION(mediaLocationPermission),
    STORAGE(storagePermissions),
    CAMERA(cameraPermission)
}
