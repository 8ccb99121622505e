package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import location.GoLocation;

/** Stands in for AMap's map utilities (AMap 3D map SDK): the straight-line distance in metres. */
public final class AMapUtils {
	private AMapUtils() {}

	public static float calculateLineDistance(LatLng a, LatLng b) {
		return (float) GoLocation.distance(a.latitude, a.longitude, b.latitude, b.longitude);
	}
}
