/*
 * Exposes static native entry points: byte-array operations that can throw, string-based setup
 * calls, a version query and conversions between WGS84 and GCJ-02 coordinates. Loading the class
 * runs native initialization once.
 */
package location;

import go.Seq;

public abstract class Location {
	
	private Location() {} // uninstantiable
	
	static { Seq.touch(); _init(); }
	
	private static native void _init();
	
	/**
	 * The body is empty, so a call only forces class loading, which runs the static initializer.
	 */
	public static void touch() {}
	
	public static native byte[] generateSegments(byte[] data) throws Exception;
	
	public static native byte[] getPoi(byte[] data) throws Exception;
	
	public static native byte[] getStationaryPoints(byte[] data) throws Exception;
	
	public static native String getVersion();
	
	public static native byte[] getViaPoints(byte[] data) throws Exception;
	
	public static native void initLanguage(String language);
	
	public static native void initSentry();
	
	public static native void initTimeZone(String timeZone);
	
	public static native byte[] reverseGEO(byte[] data) throws Exception;
	
	public static native byte[] searchPoiNearBy(byte[] data) throws Exception;
	
	public static native Coordinate wgs84ToGcj02(Coordinate coord);
	
	public static native Coordinate gcj02ToWgs84(Coordinate coord);
	
}
