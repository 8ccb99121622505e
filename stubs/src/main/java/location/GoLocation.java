package location;

import com.meiji.proto.Location.GetStationaryPointsRequest;
import com.meiji.proto.Location.GetStationaryPointsResponse;
import com.meiji.proto.Location.GetViaPointsRequest;
import com.meiji.proto.Location.GetViaPointsResponse;
import com.meiji.proto.Location.LocationData;
import com.meiji.proto.Location.ReverseGeoRecord;
import com.meiji.proto.Location.ReverseGeoRequest;
import com.meiji.proto.Location.ReverseGeoResponse;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stands in for the Go location library behind location.Location (gomobile, libgojni.so): the
 * work of its functions, computed here in Java. Requests and replies are the protobuf messages of
 * src/main/proto/location.proto; coordinates are WGS-84 unless a name says GCJ-02.
 */
public final class GoLocation {
	/** Fixes that stay within this many metres of a stay's first fix belong to that stay. */
	static final double STAY_DISTANCE_M = 200;
	/** A stay lasts at least this long. */
	static final long STAY_TIME_MS = 20 * 60 * 1000L;
	/** A via point is kept when the track departs this far from the straight line. */
	static final double VIA_TOLERANCE_M = 30;

	private static final double EARTH_RADIUS_M = 6371008.8;
	// Krasovsky 1940, the ellipsoid of the GCJ-02 transform.
	private static final double KRASOVSKY_A = 6378245.0;
	private static final double KRASOVSKY_EE = 0.00669342162296594323;

	static volatile String timeZone = java.util.TimeZone.getDefault().getID();
	static volatile String language = "zh";

	private GoLocation() {}

	// ---- coordinates ----

	static boolean outOfChina(double lat, double lng) {
		return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
	}

	private static double transformLat(double x, double y) {
		double r = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
		r += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
		r += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
		r += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
		return r;
	}

	private static double transformLng(double x, double y) {
		double r = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
		r += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
		r += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
		r += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
		return r;
	}

	/** WGS-84 to GCJ-02 ({lat, lng}); points outside China are not shifted. */
	public static double[] wgs84ToGcj02(double lat, double lng) {
		if (outOfChina(lat, lng)) return new double[] {lat, lng};
		double dLat = transformLat(lng - 105.0, lat - 35.0);
		double dLng = transformLng(lng - 105.0, lat - 35.0);
		double radLat = lat / 180.0 * Math.PI;
		double magic = 1 - KRASOVSKY_EE * Math.sin(radLat) * Math.sin(radLat);
		double sqrtMagic = Math.sqrt(magic);
		dLat = dLat * 180.0 / ((KRASOVSKY_A * (1 - KRASOVSKY_EE)) / (magic * sqrtMagic) * Math.PI);
		dLng = dLng * 180.0 / (KRASOVSKY_A / sqrtMagic * Math.cos(radLat) * Math.PI);
		return new double[] {lat + dLat, lng + dLng};
	}

	/** GCJ-02 to WGS-84, by inverting the forward transform until it moves less than a millimetre. */
	public static double[] gcj02ToWgs84(double lat, double lng) {
		if (outOfChina(lat, lng)) return new double[] {lat, lng};
		double wLat = lat, wLng = lng;
		for (int i = 0; i < 30; i++) {
			double[] g = wgs84ToGcj02(wLat, wLng);
			double eLat = g[0] - lat, eLng = g[1] - lng;
			wLat -= eLat;
			wLng -= eLng;
			if (Math.abs(eLat) < 1e-9 && Math.abs(eLng) < 1e-9) break;
		}
		return new double[] {wLat, wLng};
	}

	/** Great-circle distance in metres. */
	public static double distance(double lat1, double lng1, double lat2, double lng2) {
		double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
		double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
		double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(h)));
	}

	private static double distance(LocationData a, LocationData b) {
		return distance(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude());
	}

	private static List<LocationData> byTime(List<LocationData> locs) {
		List<LocationData> sorted = new ArrayList<>(locs);
		sorted.sort(Comparator.comparingLong(LocationData::getTimestamp));
		return sorted;
	}

	// ---- tracks ----

	/**
	 * Stay points: runs of fixes that keep within STAY_DISTANCE_M of the run's first fix for at least
	 * STAY_TIME_MS. Each stay is reported at the mean position of its fixes with its arrival time.
	 * The last stay point of the previous run, when given, leads the fixes, so a stay that goes on
	 * keeps its arrival time.
	 */
	static byte[] getStationaryPoints(byte[] data) throws Exception {
		GetStationaryPointsRequest request = GetStationaryPointsRequest.parseFrom(data);
		List<LocationData> fixes = byTime(request.getLocsList());
		if (request.hasLastPoint()) fixes.add(0, request.getLastPoint());
		GetStationaryPointsResponse.Builder response = GetStationaryPointsResponse.newBuilder();
		int i = 0;
		while (i < fixes.size()) {
			LocationData first = fixes.get(i);
			int j = i + 1;
			while (j < fixes.size() && distance(first, fixes.get(j)) <= STAY_DISTANCE_M) j++;
			if (fixes.get(j - 1).getTimestamp() - first.getTimestamp() >= STAY_TIME_MS) {
				double lat = 0, lng = 0;
				for (LocationData fix : fixes.subList(i, j)) {
					lat += fix.getLatitude();
					lng += fix.getLongitude();
				}
				response.addPoints(LocationData.newBuilder()
						.setLatitude(lat / (j - i))
						.setLongitude(lng / (j - i))
						.setGpsType(first.getGpsType())
						.setTimestamp(first.getTimestamp()));
				i = j;
			} else {
				i++;
			}
		}
		return response.build().toByteArray();
	}

	/**
	 * Via points: the fixes (in time order) that a track passes through once the straight stretches
	 * are dropped (Douglas-Peucker, VIA_TOLERANCE_M).
	 */
	static byte[] getViaPoints(byte[] data) throws Exception {
		GetViaPointsRequest request = GetViaPointsRequest.parseFrom(data);
		List<LocationData> fixes = byTime(request.getLocsList());
		boolean[] keep = new boolean[fixes.size()];
		if (!fixes.isEmpty()) {
			keep[0] = true;
			keep[fixes.size() - 1] = true;
			simplify(fixes, 0, fixes.size() - 1, keep);
		}
		GetViaPointsResponse.Builder response = GetViaPointsResponse.newBuilder();
		for (int k = 0; k < fixes.size(); k++) {
			if (keep[k]) response.addPoints(fixes.get(k));
		}
		return response.build().toByteArray();
	}

	private static void simplify(List<LocationData> fixes, int from, int to, boolean[] keep) {
		if (to - from < 2) return;
		LocationData a = fixes.get(from), b = fixes.get(to);
		int farthest = -1;
		double max = VIA_TOLERANCE_M;
		for (int k = from + 1; k < to; k++) {
			double d = offTrack(fixes.get(k), a, b);
			if (d > max) {
				max = d;
				farthest = k;
			}
		}
		if (farthest < 0) return;
		keep[farthest] = true;
		simplify(fixes, from, farthest, keep);
		simplify(fixes, farthest, to, keep);
	}

	/** Metres from p to the segment a-b, on a plane tangent at a. */
	private static double offTrack(LocationData p, LocationData a, LocationData b) {
		double cos = Math.cos(Math.toRadians(a.getLatitude()));
		double mPerDeg = Math.toRadians(EARTH_RADIUS_M);
		double bx = (b.getLongitude() - a.getLongitude()) * cos * mPerDeg, by = (b.getLatitude() - a.getLatitude()) * mPerDeg;
		double px = (p.getLongitude() - a.getLongitude()) * cos * mPerDeg, py = (p.getLatitude() - a.getLatitude()) * mPerDeg;
		double len2 = bx * bx + by * by;
		double t = len2 == 0 ? 0 : Math.max(0, Math.min(1, (px * bx + py * by) / len2));
		return Math.hypot(px - t * bx, py - t * by);
	}

	// ---- places ----

	/** One address record per location, in order, from the nearest entries of the place table. */
	static byte[] reverseGEO(byte[] data) throws Exception {
		ReverseGeoRequest request = ReverseGeoRequest.parseFrom(data);
		ReverseGeoResponse.Builder response = ReverseGeoResponse.newBuilder();
		for (LocationData loc : request.getLocsList()) {
			ReverseGeoRecord.Builder record = ReverseGeoRecord.newBuilder()
					.setLatitude(loc.getLatitude())
					.setLongitude(loc.getLongitude());
			PlaceTable.Place place = PlaceTable.nearest(loc.getLatitude(), loc.getLongitude());
			double d = distance(loc.getLatitude(), loc.getLongitude(), place.latitude, place.longitude);
			if (d <= PlaceTable.CITY_RADIUS_M) {
				record.setCountry(place.country).setProvince(place.province).setCity(place.city);
			}
			if (d <= PlaceTable.POI_RADIUS_M) {
				record.setPoi(place.name).setAddress(place.address);
			} else if (d <= PlaceTable.CITY_RADIUS_M) {
				record.setAddress(place.province.equals(place.city) ? place.city : place.province + place.city);
			}
			response.addRecords(record);
		}
		return response.build().toByteArray();
	}
}
