package com.amap.api.maps.model;

/** Stands in for AMap's camera position (AMap 3D map SDK): the point at the centre and the zoom. */
public final class CameraPosition {
	public final LatLng target;
	public final float zoom;
	public final float tilt;
	public final float bearing;

	public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
		this.target = target;
		this.zoom = zoom;
		this.tilt = tilt;
		this.bearing = bearing;
	}

	@Override public boolean equals(Object o) {
		if (!(o instanceof CameraPosition)) return false;
		CameraPosition other = (CameraPosition) o;
		return target.equals(other.target) && zoom == other.zoom && tilt == other.tilt && bearing == other.bearing;
	}

	@Override public int hashCode() {
		return target.hashCode() * 31 + Float.hashCode(zoom);
	}

	@Override public String toString() {
		return "target=" + target + ", zoom=" + zoom;
	}
}
