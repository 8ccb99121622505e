package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

/** Stands in for AMap's camera move (AMap 3D map SDK): where it takes the camera of a given map. */
public final class CameraUpdate {
	interface Target {
		/** The new camera, or null while the map has no size and the move needs one. */
		CameraPosition of(AMap map);
	}

	final Target target;

	CameraUpdate(Target target) {
		this.target = target;
	}
}
