package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.amap.api.services.core.PoiItem;
import location.GoLocation;
import location.PlaceTable;

/**
 * Stands in for AMap's geocoding search (AMap search SDK) as a server answered from the place
 * table of the stand-ins (location.PlaceTable): the places within the query's radius are its POIs,
 * the one the point lies at is its area, and the nearest place within a city's reach names the
 * country, province, city and district. Queries are in AMap's GCJ-02.
 */
public class GeocodeSearch {
	public interface OnGeocodeSearchListener {
		void onRegeocodeSearched(RegeocodeResult result, int rCode);

		void onGeocodeSearched(GeocodeResult result, int rCode);
	}

	/** The coordinate type of AMap's own (GCJ-02) points. */
	public static final String AMAP = "autonavi";

	private OnGeocodeSearchListener listener;

	public GeocodeSearch(Context context) {}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		this.listener = listener;
	}

	/** Answers the query with code 1000 on the main thread. */
	public void getFromLocationAsyn(RegeocodeQuery query) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (listener != null) listener.onRegeocodeSearched(new RegeocodeResult(query, getFromLocation(query)), 1000);
		});
	}

	public RegeocodeAddress getFromLocation(RegeocodeQuery query) {
		double[] wgs = GoLocation.gcj02ToWgs84(query.getPoint().getLatitude(), query.getPoint().getLongitude());
		RegeocodeAddress address = new RegeocodeAddress();
		PlaceTable.PLACES.stream()
				.filter(p -> distance(wgs, p) <= query.getRadius())
				.sorted((a, b) -> Double.compare(distance(wgs, a), distance(wgs, b)))
				.forEach(p -> address.pois.add(PoiItem.of(p)));
		PlaceTable.Place nearest = PlaceTable.nearest(wgs[0], wgs[1]);
		if (distance(wgs, nearest) <= PlaceTable.POI_RADIUS_M) {
			address.aois.add(new AoiItem(nearest.name));
			address.building = nearest.name;
			address.formatAddress = nearest.address;
		}
		if (distance(wgs, nearest) <= PlaceTable.CITY_RADIUS_M) {
			address.country = nearest.country;
			address.province = nearest.province;
			address.city = nearest.city;
			address.district = nearest.district;
			if (address.formatAddress.isEmpty()) address.formatAddress = nearest.province + nearest.district;
		}
		return address;
	}

	private static double distance(double[] wgs, PlaceTable.Place p) {
		return GoLocation.distance(wgs[0], wgs[1], p.latitude, p.longitude);
	}
}
