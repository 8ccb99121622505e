package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/** Stands in for AMap's line options (AMap 3D map SDK): the points of a line and its width. */
public final class PolylineOptions {
	private final List<LatLng> points = new ArrayList<>();
	private float width = 10f;

	public PolylineOptions addAll(Iterable<LatLng> points) {
		for (LatLng point : points) this.points.add(point);
		return this;
	}

	public PolylineOptions width(float width) {
		this.width = width;
		return this;
	}

	public List<LatLng> getPoints() { return points; }
	public float getWidth() { return width; }
}
