/*
 * Holds an axis-aligned latitude/longitude box, given by its north-east and south-west corners,
 * that is used to frame the camera. Spans and center are plain degree arithmetic, while
 * diagonalDistance measures metres through AMapUtils. Equality is by the two corners, and
 * parcelling writes and reads them in the same order.
 */
package com.weldavio.meiji.track

import android.os.Parcel
import android.os.Parcelable
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng

data class MapRect(
    val eastNorth: LatLng,
    val westSouth: LatLng,
) : Parcelable {
    /**
     * These degree spans are positive when eastNorth really lies north and east of westSouth, as
     * rectOfMarkers builds it.
     */
    val acrossVertical: Double get() = eastNorth.latitude - westSouth.latitude
    val acrossHorizontal: Double get() = eastNorth.longitude - westSouth.longitude

    override fun toString(): String {
        return "Rect[" +
                "\n\teastNorth:$eastNorth,\n\twestSouth:$westSouth" +
                ",\n\tcenter:${center()}," +
                "\n\n\tacross($acrossVertical, $acrossHorizontal)" +
                "\n]"
    }

    /**
     * Midpoint in degrees: corners (31, 121) and (30, 120) give (30.5, 120.5).
     */
    fun center(): LatLng {
        return LatLng(
            westSouth.latitude + (eastNorth.latitude - westSouth.latitude) / 2,
            westSouth.longitude + (eastNorth.longitude - westSouth.longitude) / 2
        )
    }

    fun diagonalDistance(): Float {
        return AMapUtils.calculateLineDistance(eastNorth, westSouth)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MapRect) return false

        if (eastNorth != other.eastNorth) return false
        if (westSouth != other.westSouth) return false

        return true
    }

    override fun hashCode(): Int {
        var result = eastNorth.hashCode()
        result = 31 * result + westSouth.hashCode()
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * eastNorth is written first, and createFromParcel relies on this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(eastNorth, flags)
        out.writeParcelable(westSouth, flags)
    }

    companion object CREATOR : Parcelable.Creator<MapRect> {
        override fun createFromParcel(parcel: Parcel): MapRect {
            // Kotlin evaluates arguments left to right, so the first read yields eastNorth; a null
            // entry throws through !!.
            return MapRect(parcel.readParcelable(MapRect::class.java.classLoader)!!,
                parcel.readParcelable(MapRect::class.java.classLoader)!!)
        }

        override fun newArray(size: Int): Array<MapRect?> {
            return arrayOfNulls(size)
        }
    }


}
