package com.amap.api.location;

/**
 * Stands in for AMap's location fix (AMap location SDK): an android.location.Location in GCJ-02
 * with AMap's error code, location type, scenario confidence and address parts.
 */
public class AMapLocation extends android.location.Location {
	private int errorCode = 0;
	private int locationType = 0;
	private int conScenario = 0;
	private String country;
	private String province;
	private String city;
	private String poiName;
	private String address;

	public AMapLocation(String provider) {
		super(provider);
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getLocationType() {
		return locationType;
	}

	public void setLocationType(int locationType) {
		this.locationType = locationType;
	}

	public int getConScenario() {
		return conScenario;
	}

	public void setConScenario(int conScenario) {
		this.conScenario = conScenario;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getPoiName() {
		return poiName;
	}

	public void setPoiName(String poiName) {
		this.poiName = poiName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
