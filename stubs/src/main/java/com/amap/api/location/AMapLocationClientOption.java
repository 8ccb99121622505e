package com.amap.api.location;

/** Stands in for AMap's location request settings (AMap location SDK): the settings the app sets. */
public class AMapLocationClientOption {
	public enum AMapLocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }

	private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
	private boolean needAddress = true;
	private boolean onceLocation = false;
	private boolean onceLocationLatest = false;
	private boolean mockEnable = true;
	private boolean locationCacheEnable = true;
	private float deviceModeDistanceFilter = 0f;
	private long interval = 2000;

	public AMapLocationMode getLocationMode() { return locationMode; }
	public void setLocationMode(AMapLocationMode mode) { locationMode = mode; }
	public boolean isNeedAddress() { return needAddress; }
	public void setNeedAddress(boolean v) { needAddress = v; }
	public boolean isOnceLocation() { return onceLocation; }
	public void setOnceLocation(boolean v) { onceLocation = v; }
	public boolean isOnceLocationLatest() { return onceLocationLatest; }
	public void setOnceLocationLatest(boolean v) { onceLocationLatest = v; }
	public boolean isMockEnable() { return mockEnable; }
	public void setMockEnable(boolean v) { mockEnable = v; }
	public boolean isLocationCacheEnable() { return locationCacheEnable; }
	public void setLocationCacheEnable(boolean v) { locationCacheEnable = v; }
	public float getDeviceModeDistanceFilter() { return deviceModeDistanceFilter; }
	public void setDeviceModeDistanceFilter(float v) { deviceModeDistanceFilter = v; }
	public long getInterval() { return interval; }
	public void setInterval(long v) { interval = v; }
}
