package com.amap.api.services.geocoder;

import android.content.Context;
import com.amap.api.services.core.LatLonPoint;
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

	public GeocodeSearch(Context context) {}

	public RegeocodeAddress getFromLocation(RegeocodeQuery query) {
		double[] wgs = GoLocation.gcj02ToWgs84(query.getPoint().getLatitude(), query.getPoint().getLongitude());
		RegeocodeAddress address = new RegeocodeAddress();
		PlaceTable.PLACES.stream()
				.filter(p -> distance(wgs, p) <= query.getRadius())
				.sorted((a, b) -> Double.compare(distance(wgs, a), distance(wgs, b)))
				.forEach(p -> {
					double[] gcj = GoLocation.wgs84ToGcj02(p.latitude, p.longitude);
					PoiItem poi = new PoiItem(p.name, new LatLonPoint(gcj[0], gcj[1]), p.name, p.address);
					poi.setAdName(p.district);
					address.pois.add(poi);
				});
		PlaceTable.Place nearest = PlaceTable.nearest(wgs[0], wgs[1]);
		if (distance(wgs, nearest) <= PlaceTable.POI_RADIUS_M) {
			address.aois.add(new AoiItem(nearest.name));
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
