package com.amap.api.maps.model;

import java.util.List;

/** Stands in for AMap's line on the map (AMap 3D map SDK). */
public final class Polyline {
	private final PolylineOptions options;

	public Polyline(PolylineOptions options) {
		this.options = options;
	}

	public List<LatLng> getPoints() { return options.getPoints(); }
	public float getWidth() { return options.getWidth(); }
}
