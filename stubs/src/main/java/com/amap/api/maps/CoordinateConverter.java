package com.amap.api.maps;

import android.content.Context;
import com.amap.api.maps.model.LatLng;
import location.GoLocation;

/**
 * Stands in for AMap's coordinate converter (AMap 3D map SDK): GPS (WGS-84) points to AMap's
 * GCJ-02, with the transform of the Go library stand-in; AMap's own points pass unchanged.
 */
public class CoordinateConverter {
	public enum CoordType { BAIDU, MAPBAR, MAPABC, SOSOMAP, ALIYUN, GOOGLE, GPS }

	private CoordType from = CoordType.GPS;
	private LatLng coord;

	public CoordinateConverter(Context context) {}

	public CoordinateConverter from(CoordType type) {
		from = type;
		return this;
	}

	public CoordinateConverter coord(LatLng latLng) {
		coord = latLng;
		return this;
	}

	public LatLng convert() {
		if (coord == null) return null;
		if (from != CoordType.GPS) throw new UnsupportedOperationException("the stand-in converts GPS points only");
		double[] gcj = GoLocation.wgs84ToGcj02(coord.latitude, coord.longitude);
		return new LatLng(gcj[0], gcj[1]);
	}
}
