package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/**
 * Stands in for AMap's camera moves (AMap 3D map SDK). A box is fitted by the projection's
 * arithmetic: the highest zoom at which it fits the size less the padding on each side, centred.
 */
public final class CameraUpdateFactory {
	private CameraUpdateFactory() {}

	public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
		return new CameraUpdate(map -> new CameraPosition(latLng, zoom, 0, 0));
	}

	/** Fits the box in the map's own size: waits for the map's layout when it has none yet. */
	public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
		return new CameraUpdate(map -> map.getWidth() == 0 || map.getHeight() == 0 ? null
				: fit(bounds, map.getWidth(), map.getHeight(), padding));
	}

	public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
		return new CameraUpdate(map -> fit(bounds, width, height, padding));
	}

	private static CameraPosition fit(LatLngBounds bounds, int width, int height, int padding) {
		double west = Projection.worldX(bounds.southwest.longitude), east = Projection.worldX(bounds.northeast.longitude);
		double north = Projection.worldY(bounds.northeast.latitude), south = Projection.worldY(bounds.southwest.latitude);
		double zoomX = Math.log((width - 2.0 * padding) / (east - west)) / Math.log(2);
		double zoomY = Math.log((height - 2.0 * padding) / (south - north)) / Math.log(2);
		// No room left inside the padding fits nothing: the lowest zoom (the map clamps it).
		double zoom = width <= 2 * padding || height <= 2 * padding ? 0 : Math.min(zoomX, zoomY);
		return new CameraPosition(Projection.fromWorld((west + east) / 2, (north + south) / 2), (float) zoom, 0, 0);
	}
}
