package com.amap.api.maps.model;

/** Stands in for AMap's custom map style (AMap 3D map SDK); the renderer keeps it and draws plain. */
public final class CustomMapStyleOptions {
	private boolean enable;
	private String styleId;
	private byte[] styleData, styleExtraData;

	public boolean isEnable() { return enable; }
	public void setEnable(boolean enable) { this.enable = enable; }
	public String getStyleId() { return styleId; }
	public void setStyleId(String styleId) { this.styleId = styleId; }
	public byte[] getStyleData() { return styleData; }
	public void setStyleData(byte[] styleData) { this.styleData = styleData; }
	public byte[] getStyleExtraData() { return styleExtraData; }
	public void setStyleExtraData(byte[] styleExtraData) { this.styleExtraData = styleExtraData; }
}
