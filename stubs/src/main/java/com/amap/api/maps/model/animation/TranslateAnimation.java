package com.amap.api.maps.model.animation;

import com.amap.api.maps.model.LatLng;

/** Stands in for AMap's move animation (AMap 3D map SDK): from the marker's place towards a target. */
public class TranslateAnimation extends Animation {
	private final LatLng target;

	public TranslateAnimation(LatLng target) {
		this.target = target;
	}

	@Override public LatLng endPosition(LatLng start) {
		float fraction = interpolator.getInterpolation(1f);
		return new LatLng(start.latitude + (target.latitude - start.latitude) * fraction,
				start.longitude + (target.longitude - start.longitude) * fraction);
	}
}
