package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;
import java.util.ArrayList;
import java.util.List;

/** Stands in for AMap's reverse geocoding answer (AMap search SDK). */
public class RegeocodeAddress {
	String formatAddress = "", building = "", country = "", province = "", city = "", district = "";
	final List<PoiItem> pois = new ArrayList<>();
	final List<AoiItem> aois = new ArrayList<>();

	public String getFormatAddress() { return formatAddress; }
	public String getBuilding() { return building; }
	public String getCountry() { return country; }
	public String getProvince() { return province; }
	public String getCity() { return city; }
	public String getDistrict() { return district; }
	public List<PoiItem> getPois() { return pois; }
	public List<AoiItem> getAois() { return aois; }
}
