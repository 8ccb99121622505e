/*
 * Converts coordinates into the map's system, draws markers from bitmaps rendered once from
 * drawables, and frames the camera around a set of points. To frame points, zoomToSpanWithMarkers
 * builds a MapRect from them, and calcScale turns the rect's diagonal into pixels per metre for
 * the container. matchZoom then maps the inverse to a zoom level before an animated bounds fit.
 * The two config functions set the gestures and apply the custom style.
 */
package com.weldavio.meiji.track

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Log
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.CustomMapStyleOptions
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.MarkerOptions
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.weldavio.lib.SDKCoordinateConverter
import com.weldavio.meiji.R
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.sin

private const val AMAP_STYLE_ID = "YOUR_AMAP_STYLE_ID"

/**
 * Only the exact string "WGS84" triggers conversion to GCJ-02; any other value, including
 * lowercase, returns the same instance unchanged. The converter's pair is read as latitude first,
 * longitude second.
 */
fun LatLng.convertToAMapCoordinate(gpsType: String): LatLng {
    if (gpsType == "WGS84") {
        val co = SDKCoordinateConverter.convertFromWGS84ToGCJ02(latitude, longitude)
        return LatLng(co.first, co.second)
    }
    return this
}

fun convertToAMapCoordinate(
    latitude: Double,
    longitude: Double,
    gpsType: String
): LatLng {
    return LatLng(latitude,longitude).convertToAMapCoordinate(gpsType)
}

/**
 * Returns null without adding anything if either coordinate is null. Otherwise it adds a
 * non-draggable flat marker and returns its position, not the marker, with the 0.5 anchor centring
 * the icon on the point.
 */
fun AMap.addCustomMarker(latitude: Double?, longitude: Double?, isLocation: Boolean): LatLng? {
    latitude ?: return null
    longitude ?: return null
    LatLng(latitude, longitude).let {
        MarkerOptions().apply {
            position(it)
            draggable(false)
            setFlat(true)
            icon(
                BitmapDescriptorFactory.fromBitmap(
                    if (isLocation) locationDotBitmap else markerDotBitmap
                )
            )
            anchor(0.5f, 0.5f)
        }.also {
            addMarker(it)
        }
        return it
    }
}

/**
 * Top-level values are built in the file's static initializer, so both bitmaps are rendered on the
 * first use of any function here. The application from Utils.getApp() must therefore be available
 * by then.
 */
private val markerDotBitmap: Bitmap = drawDotMarker(
    Utils.getApp(),
    SizeUtils.dp2px(16f),
    SizeUtils.dp2px(29f),
    R.drawable.ic_marker
)

private val locationDotBitmap: Bitmap = drawDotMarker(
    Utils.getApp(),
    SizeUtils.dp2px(50f),
    SizeUtils.dp2px(50f),
    R.drawable.ic_current_location
)

/**
 * Stretches the drawable over the whole w by h bitmap; if the resource cannot be loaded, the
 * bitmap stays fully transparent.
 */
private fun drawDotMarker(
    context: Context,
    w: Int,
    h: Int,
    @DrawableRes resId: Int
): Bitmap {
    return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply {
        val canvas = Canvas(this)
        val drawable = ContextCompat.getDrawable(context, resId)
        drawable?.setBounds(0, 0, this.width, this.height)
        drawable?.draw(canvas)
    }
}

/**
 * Callers here pass at least two points.
 */
private fun getLatLngBounds(markList: List<LatLng>): LatLngBounds {
    val builder = LatLngBounds.builder()
    markList.forEach {
        builder.include(it)
    }
    return builder.build()
}

/**
 * An empty list leaves the camera untouched, and a single point is centred at zoom 12 since it has
 * no span to fit. Two or more points are fitted with 50 dp of padding.
 */
fun AMap.fitMarkers(markers: List<LatLng>) {
    markers.takeIf { it.isNotEmpty() }?.let {
        if (markers.size == 1)
            moveCamera(CameraUpdateFactory.newLatLngZoom(markers.first(), 12F))
        else
            moveCamera(
                CameraUpdateFactory.newLatLngBounds(
                    getLatLngBounds(markers),
                    SizeUtils.dp2px(50f)
                )
            )
    }
}

fun AMap.zoomToSpanWithMarkers(
    locationMark: LatLng?,
    markList: List<LatLng>,
    containerW: Int,
    containerH: Int,
    padding: Int = SizeUtils.dp2px(25f),
) {
    // Merges the optional location into the points; when both are absent the result is null and
    // the camera is not moved.
    val allMarks = if (locationMark != null && markList.isNotEmpty()) {
        markList + locationMark
    } else if (locationMark == null && markList.isNotEmpty()) {
        markList
    } else if (locationMark != null && markList.isEmpty()) {
        listOf(locationMark)
    } else null
    if (!allMarks.isNullOrEmpty()) {
        if (allMarks.size == 1) {
            moveCamera(CameraUpdateFactory.newLatLngZoom(allMarks.first(), 12F))
        } else {
            // The corners mix the extreme latitude and longitude, so they need not be real points.
            val mapRect = rectOfMarkers(allMarks)
            val dis = mapRect.diagonalDistance()
            if (dis < 2000f) { // 直线距离小于2公里
                moveCamera(CameraUpdateFactory.newLatLngZoom(mapRect.center(), 12F))
            } else {
                // scale is pixels per metre along the rect's diagonal, so its inverse is metres
                // per pixel. For example, a 900 px fit over a 20,000 m diagonal gives 0.045 px/m,
                // about 22.2 m/px, and zoom 18.
                val scale = calcScale(mapRect, containerW, containerH, padding)
                val fixedScale = 1 / scale
                val fixedZoom = matchZoom(fixedScale)
                Log.e(
                    "fit_map",
                    "w=$containerW, h=$containerH 中心点(${mapRect.center()}, 比例尺(${scale})=1:${fixedScale}m, zoom=${fixedZoom}, marks:${allMarks}"
                )
                // The instant move to the estimated zoom happens first. The 200 ms animation then
                // fits the exact bounds of all points inside the container size minus padding.
                moveCamera(CameraUpdateFactory.newLatLngZoom(mapRect.center(), fixedZoom.toFloat()))
                animateCamera(
                    CameraUpdateFactory.newLatLngBounds(
                        getLatLngBounds(allMarks),
                        containerW,
                        containerH,
                        padding
                    ), 200, null
                )
            }
        }
    }
}

/**
 * Enables the custom style identified by AMAP_STYLE_ID on this map.
 */
fun AMap.matchCustomStyle() {
    CustomMapStyleOptions().apply {
        setEnable(true)
        setStyleId(AMAP_STYLE_ID)
        setCustomMapStyle(this)
    }
}

/**
 * Turns off the location layer, zoom buttons and every gesture, so the camera moves only through
 * code such as the framing functions.
 */
fun AMap.customConfig() {
    isMyLocationEnabled = false
    matchCustomStyle()
    with(uiSettings) {
        isZoomControlsEnabled = false
        isRotateGesturesEnabled = false
        isTiltGesturesEnabled = false
        isZoomGesturesEnabled = false
        isScrollGesturesEnabled = false
    }
}

/**
 * Same as customConfig except that pan and pinch-zoom are allowed, with zoom capped at 16.
 */
fun AMap.configZoom() {
    isMyLocationEnabled = false
    matchCustomStyle()
    with(uiSettings) {
        isZoomControlsEnabled = false
        isRotateGesturesEnabled = false
        isTiltGesturesEnabled = false
        isZoomGesturesEnabled = true
        isScrollGesturesEnabled = true
    }
    maxZoomLevel = 16f
}

/**
 * maxOf throws NoSuchElementException on an empty list, so callers must pass at least one point;
 * here they pass two or more.
 */
private fun rectOfMarkers(marks: List<LatLng>): MapRect {
    val maxOfLatitude = marks.maxOf { it.latitude }
    val minOfLatitude = marks.minOf { it.latitude }
    val maxOfLongitude = marks.maxOf { it.longitude }
    val minOfLongitude = marks.minOf { it.longitude }
    return MapRect(
        LatLng(maxOfLatitude, maxOfLongitude),
        LatLng(minOfLatitude, minOfLongitude)
    )
}

private fun calcScale(
    mapRect: MapRect,
    containerW: Int,
    containerH: Int,
    padding: Int = 10,
): Double {
    // Both angles are measured from the horizontal: the rect's comes from its degree spans, the
    // view's from its pixel size. If the rect is flatter than the view, its width limits the fit
    // and the padded width is stretched to the diagonal by dividing by the cosine; otherwise the
    // padded height is divided by the sine. For example, spans of 0.01 by 0.02 degrees give
    // atan(0.5), about 26.6 degrees; in a 1000 by 500 view with padding 50, that is 900 / 0.894,
    // about 1006 px of diagonal.
    val diagonalDegreeOfRect = atan(mapRect.acrossVertical / mapRect.acrossHorizontal)
    val diagonalDegreeOfView = atan(containerH * 1.0 / containerW * 1.0)
    val diagonalOfRect =
        AMapUtils.calculateLineDistance(mapRect.eastNorth, mapRect.westSouth)
    Log.d(
        "fit_map",
        "diagonalDegreeOfRect(${180 * diagonalDegreeOfRect / PI}°)=$diagonalDegreeOfRect, diagonalDegreeOfView(${180 * diagonalDegreeOfView / PI}°)=${diagonalDegreeOfView}, mapRect=${mapRect}, container(${containerH}, ${containerW})"
    )
    val scale =
        (if (diagonalDegreeOfRect <= diagonalDegreeOfView) ((containerW - padding * 2) / cos(diagonalDegreeOfRect)) else ((containerH - padding * 2) / sin(
            diagonalDegreeOfRect
        ))) / diagonalOfRect
    return scale
}

/**
 * Returns the zoom of the first band whose upper limit is at least the metres-per-pixel value, so
 * 150 falls in the 200 band and gives 15. Zero or negative values fail the first band's positive
 * check and land in the 25 band, giving 18; only NaN reaches the final branch and gives 20.
 */
private fun matchZoom(scale: Double): Int {
    return when {
        scale <= 10 && scale > 0 -> 19
        scale <= 25 -> 18
        scale <= 50 -> 17
        scale <= 100 -> 16
        scale <= 200 -> 15
        scale <= 500 -> 14
        scale <= 1000 -> 13
        scale <= 2000 -> 12
        scale <= 5000 -> 11
        scale <= 10000 -> 10
        scale <= 20000 -> 9
        scale <= 30000 -> 8
        scale <= 50000 -> 7
        scale <= 100000 -> 6
        scale <= 200000 -> 5
        scale <= 500000 -> 4
        scale <= 1000000 -> 3
        scale > 1000000 -> 2
        else -> 20
    }
}
/**
 * A null callback still installs a listener, which then does nothing on camera changes.
 */
fun AMap.addCameraChangedListener(cameraChanged: ((CameraPosition?) -> Unit)?) {
    setOnCameraChangeListener(SimpleCameraChangeListener(cameraChanged))
}
