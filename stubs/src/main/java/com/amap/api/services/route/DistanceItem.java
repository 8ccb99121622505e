package com.amap.api.services.route;

/** Stands in for AMap's distance of one origin (AMap search SDK), in metres. */
public class DistanceItem {
	float distance;

	public float getDistance() { return distance; }
}
