package com.amap.api.maps.model;

import android.graphics.Point;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.Animation;

/**
 * Stands in for AMap's marker (AMap 3D map SDK): a point drawn with its icon. Placed by pixels it
 * stays at that place on the screen, so its position is wherever the map puts that pixel.
 */
public final class Marker {
	private final AMap map;
	private final MarkerOptions options;
	private LatLng position;
	private Point pixels;
	private boolean infoWindowShown;
	private Animation animation;

	public Marker(AMap map, MarkerOptions options) {
		this.map = map;
		this.options = options;
		this.position = options.getPosition();
	}

	public LatLng getPosition() {
		return pixels != null ? map.getProjection().fromScreenLocation(pixels) : position;
	}

	public void setPosition(LatLng position) {
		this.position = position;
		pixels = null;
		map.invalidate();
	}

	public void setPositionByPixels(int x, int y) {
		pixels = new Point(x, y);
		map.invalidate();
	}

	public MarkerOptions getOptions() {
		return options;
	}

	public void showInfoWindow() {
		infoWindowShown = true;
	}

	public boolean isInfoWindowShown() {
		return infoWindowShown;
	}

	public void setAnimation(Animation animation) {
		this.animation = animation;
	}

	/** The renderer shows no frames: the marker goes straight to where the animation ends. */
	public boolean startAnimation() {
		if (animation == null) return false;
		setPosition(animation.endPosition(getPosition()));
		return true;
	}

	public void remove() {
		map.removeMarker(this);
	}
}
