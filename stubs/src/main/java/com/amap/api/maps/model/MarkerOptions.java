package com.amap.api.maps.model;

/** Stands in for AMap's marker options (AMap 3D map SDK): where a marker sits and how it looks. */
public final class MarkerOptions {
	private LatLng position;
	private BitmapDescriptor icon;
	private float anchorU = 0.5f, anchorV = 1f;
	private boolean draggable, flat;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions anchor(float u, float v) {
		anchorU = u;
		anchorV = v;
		return this;
	}

	public MarkerOptions draggable(boolean draggable) {
		this.draggable = draggable;
		return this;
	}

	public MarkerOptions setFlat(boolean flat) {
		this.flat = flat;
		return this;
	}

	public LatLng getPosition() { return position; }
	public BitmapDescriptor getIcon() { return icon; }
	public float getAnchorU() { return anchorU; }
	public float getAnchorV() { return anchorV; }
}
