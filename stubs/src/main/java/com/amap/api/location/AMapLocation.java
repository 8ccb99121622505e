package com.amap.api.location;

/**
 * Stands in for AMap's location fix (AMap location SDK): an android.location.Location in GCJ-02
 * with AMap's error code, location type and scenario confidence.
 */
public class AMapLocation extends android.location.Location {
	private int errorCode = 0;
	private int locationType = 0;
	private int conScenario = 0;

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
}
