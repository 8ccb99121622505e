package com.amap.api.location;

/** Stands in for AMap's location callback (AMap location SDK). */
public interface AMapLocationListener {
	void onLocationChanged(AMapLocation location);
}
