package location;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the natives of location.Location, which the Go library (libgojni.so) serves on a
 * device: a Robolectric shadow (registered in src/test/resources/robolectric.properties) that
 * runs GoLocation's Java version of each function.
 */
@Implements(Location.class)
public class ShadowLocation {
	private static final String VERSION = "stand-in-1";

	@Implementation
	protected static void _init() {}

	@Implementation
	protected static byte[] getStationaryPoints(byte[] data) throws Exception {
		return GoLocation.getStationaryPoints(data);
	}

	@Implementation
	protected static byte[] getViaPoints(byte[] data) throws Exception {
		return GoLocation.getViaPoints(data);
	}

	@Implementation
	protected static byte[] reverseGEO(byte[] data) throws Exception {
		return GoLocation.reverseGEO(data);
	}

	/** No caller and no message for these in the app: the stand-in does not serve them. */
	@Implementation
	protected static byte[] generateSegments(byte[] data) throws Exception {
		throw new Exception("generateSegments: not served by the stand-in");
	}

	@Implementation
	protected static byte[] getPoi(byte[] data) throws Exception {
		throw new Exception("getPoi: not served by the stand-in");
	}

	@Implementation
	protected static byte[] searchPoiNearBy(byte[] data) throws Exception {
		throw new Exception("searchPoiNearBy: not served by the stand-in");
	}

	@Implementation
	protected static String getVersion() {
		return VERSION;
	}

	@Implementation
	protected static void initLanguage(String language) {
		GoLocation.language = language;
	}

	/** The library's own error reporting; the stand-in reports nowhere. */
	@Implementation
	protected static void initSentry() {}

	@Implementation
	protected static void initTimeZone(String timeZone) {
		GoLocation.timeZone = timeZone;
	}

	@Implementation
	protected static Coordinate wgs84ToGcj02(Coordinate coord) {
		return coordinate(GoLocation.wgs84ToGcj02(coord.getLat(), coord.getLng()));
	}

	@Implementation
	protected static Coordinate gcj02ToWgs84(Coordinate coord) {
		return coordinate(GoLocation.gcj02ToWgs84(coord.getLat(), coord.getLng()));
	}

	private static Coordinate coordinate(double[] latLng) {
		Coordinate c = new Coordinate();
		c.setLat(latLng[0]);
		c.setLng(latLng[1]);
		return c;
	}
}
