package com.amap.api.services.route;

import android.content.Context;
import com.amap.api.services.core.LatLonPoint;
import java.util.ArrayList;
import java.util.List;
import location.GoLocation;

/**
 * Stands in for AMap's distance search (AMap search SDK) as a server: straight-line distances
 * (type 0) from each origin to the destination, in metres. Route distances are not served.
 */
public class DistanceSearch {
	public DistanceSearch(Context context) {}

	public DistanceResult calculateRouteDistance(DistanceQuery query) {
		if (query.type != 0) throw new UnsupportedOperationException("the stand-in measures straight lines only");
		DistanceResult result = new DistanceResult();
		for (LatLonPoint origin : query.origins) {
			DistanceItem item = new DistanceItem();
			item.distance = (float) GoLocation.distance(origin.getLatitude(), origin.getLongitude(),
					query.destination.getLatitude(), query.destination.getLongitude());
			result.distanceResults.add(item);
		}
		return result;
	}

	public static class DistanceQuery {
		private List<LatLonPoint> origins = new ArrayList<>();
		private LatLonPoint destination;
		private int type = 1;

		public List<LatLonPoint> getOrigins() { return origins; }
		public void setOrigins(List<LatLonPoint> origins) { this.origins = origins; }
		public LatLonPoint getDestination() { return destination; }
		public void setDestination(LatLonPoint destination) { this.destination = destination; }
		public int getType() { return type; }
		public void setType(int type) { this.type = type; }
	}
}
