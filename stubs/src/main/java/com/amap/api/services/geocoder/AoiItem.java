package com.amap.api.services.geocoder;

/** Stands in for AMap's area of interest (AMap search SDK): the named area a point lies in. */
public class AoiItem {
	private final String aoiName;

	AoiItem(String aoiName) {
		this.aoiName = aoiName;
	}

	public String getAoiName() { return aoiName; }
}
