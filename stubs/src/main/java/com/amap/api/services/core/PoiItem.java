package com.amap.api.services.core;

import location.GoLocation;
import location.PlaceTable;

/** Stands in for AMap's point of interest (AMap search SDK): name, address, place and district. */
public class PoiItem {
	private final String poiId;
	private final LatLonPoint latLonPoint;
	private final String title;
	private final String snippet;
	private String adName;

	public PoiItem(String poiId, LatLonPoint latLonPoint, String title, String snippet) {
		this.poiId = poiId;
		this.latLonPoint = latLonPoint;
		this.title = title;
		this.snippet = snippet;
	}

	/** A place of the stand-ins' place table as AMap's POI, at its GCJ-02 point. */
	public static PoiItem of(PlaceTable.Place place) {
		double[] gcj = GoLocation.wgs84ToGcj02(place.latitude, place.longitude);
		PoiItem poi = new PoiItem(place.name, new LatLonPoint(gcj[0], gcj[1]), place.name, place.address);
		poi.setAdName(place.district);
		return poi;
	}

	public String getPoiId() { return poiId; }
	public LatLonPoint getLatLonPoint() { return latLonPoint; }
	public String getTitle() { return title; }
	public String getSnippet() { return snippet; }
	public String getAdName() { return adName; }
	public void setAdName(String adName) { this.adName = adName; }
}
