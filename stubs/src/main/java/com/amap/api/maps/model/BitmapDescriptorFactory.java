package com.amap.api.maps.model;

import android.graphics.Bitmap;

/** Stands in for AMap's marker image factory (AMap 3D map SDK). */
public final class BitmapDescriptorFactory {
	private BitmapDescriptorFactory() {}

	public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
		return new BitmapDescriptor(bitmap, 0);
	}

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(null, resourceId);
	}
}
