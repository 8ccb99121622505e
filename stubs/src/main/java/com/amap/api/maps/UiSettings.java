package com.amap.api.maps;

/** Stands in for AMap's map controls and gestures (AMap 3D map SDK): the settings, as set. */
public final class UiSettings {
	private boolean zoomControlsEnabled = true, rotateGesturesEnabled = true, tiltGesturesEnabled = true,
			zoomGesturesEnabled = true, scrollGesturesEnabled = true;
	private int logoPosition;

	UiSettings() {}

	public boolean isZoomControlsEnabled() { return zoomControlsEnabled; }
	public void setZoomControlsEnabled(boolean enabled) { zoomControlsEnabled = enabled; }
	public boolean isRotateGesturesEnabled() { return rotateGesturesEnabled; }
	public void setRotateGesturesEnabled(boolean enabled) { rotateGesturesEnabled = enabled; }
	public boolean isTiltGesturesEnabled() { return tiltGesturesEnabled; }
	public void setTiltGesturesEnabled(boolean enabled) { tiltGesturesEnabled = enabled; }
	public boolean isZoomGesturesEnabled() { return zoomGesturesEnabled; }
	public void setZoomGesturesEnabled(boolean enabled) { zoomGesturesEnabled = enabled; }
	public boolean isScrollGesturesEnabled() { return scrollGesturesEnabled; }
	public void setScrollGesturesEnabled(boolean enabled) { scrollGesturesEnabled = enabled; }
	public int getLogoPosition() { return logoPosition; }
	public void setLogoPosition(int position) { logoPosition = position; }
}
