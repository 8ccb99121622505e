package com.amap.api.maps;

import android.graphics.Point;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/**
 * Stands in for AMap's screen projection (AMap 3D map SDK) by Web Mercator arithmetic: the world
 * is 256 pixels wide at zoom 0 and doubles with each zoom level; the camera target sits at the
 * map's centre point.
 */
public final class Projection {
	static final double TILE = 256;

	private final CameraPosition camera;
	private final int centerX, centerY;

	Projection(CameraPosition camera, int centerX, int centerY) {
		this.camera = camera;
		this.centerX = centerX;
		this.centerY = centerY;
	}

	public Point toScreenLocation(LatLng latLng) {
		double scale = scale(camera.zoom);
		return new Point((int) Math.round((worldX(latLng.longitude) - worldX(camera.target.longitude)) * scale) + centerX,
				(int) Math.round((worldY(latLng.latitude) - worldY(camera.target.latitude)) * scale) + centerY);
	}

	public LatLng fromScreenLocation(Point point) {
		double scale = scale(camera.zoom);
		return fromWorld(worldX(camera.target.longitude) + (point.x - centerX) / scale,
				worldY(camera.target.latitude) + (point.y - centerY) / scale);
	}

	static double scale(float zoom) {
		return Math.pow(2, zoom);
	}

	/** Pixels from the world's west edge at zoom 0. */
	static double worldX(double longitude) {
		return (longitude + 180) / 360 * TILE;
	}

	/** Pixels from the world's north edge at zoom 0. */
	static double worldY(double latitude) {
		double sin = Math.sin(Math.toRadians(latitude));
		return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * TILE;
	}

	static LatLng fromWorld(double x, double y) {
		double longitude = x / TILE * 360 - 180;
		double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / TILE))));
		return new LatLng(latitude, longitude);
	}
}
