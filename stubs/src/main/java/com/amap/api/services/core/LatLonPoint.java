package com.amap.api.services.core;

/** Stands in for AMap's search coordinate (AMap search SDK): a GCJ-02 latitude and longitude. */
public class LatLonPoint {
	private final double latitude;
	private final double longitude;

	public LatLonPoint(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
