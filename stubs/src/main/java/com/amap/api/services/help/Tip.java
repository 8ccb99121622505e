package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

/** Stands in for AMap's input tip (AMap search SDK): a place that matches the typed words. */
public class Tip {
	private final String poiID;
	private final String name;
	private final String address;
	private final String district;
	private final LatLonPoint point;

	public Tip(String poiID, String name, String address, String district, LatLonPoint point) {
		this.poiID = poiID;
		this.name = name;
		this.address = address;
		this.district = district;
		this.point = point;
	}

	public String getPoiID() { return poiID; }
	public String getName() { return name; }
	public String getAddress() { return address; }
	public String getDistrict() { return district; }
	public LatLonPoint getPoint() { return point; }
}
