package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;
import com.amap.api.maps.model.LatLng;

/** Stands in for AMap's marker animation (AMap 3D map SDK): its duration and its curve. */
public abstract class Animation {
	long duration;
	Interpolator interpolator = input -> input;

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setInterpolator(Interpolator interpolator) {
		this.interpolator = interpolator;
	}

	/** Where a marker that starts at start stands when the animation is over. */
	public abstract LatLng endPosition(LatLng start);
}
