/*
 * Adapts a nullable callback to AMap's camera listener, forwarding only the final position of each
 * camera change and ignoring intermediate updates.
 */
package com.weldavio.meiji.track

import com.amap.api.maps.AMap
import com.amap.api.maps.model.CameraPosition

class SimpleCameraChangeListener(
    private val cameraChanged: ((CameraPosition?) -> Unit)? = null
): AMap.OnCameraChangeListener {
    override fun onCameraChange(position: CameraPosition?) {}
    override fun onCameraChangeFinish(position: CameraPosition?) {
        cameraChanged?.invoke(position)
    }
}
