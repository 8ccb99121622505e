package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import location.GoLocation;
import location.PlaceTable;

/**
 * Stands in for AMap's POI search (AMap search SDK) as a server answered from the place table of
 * the stand-ins (location.PlaceTable): the places whose name or address holds the keyword (any
 * place for an empty one), within the bound's radius of its centre, nearest first when the bound
 * asks for it; one page of them, answered with code 1000 on the main thread. Points are GCJ-02.
 */
public class PoiSearch {
	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int rCode);

		void onPoiItemSearched(PoiItem item, int rCode);
	}

	public static class Query {
		private final String query;
		private final String ctgr;
		private final String city;
		private int pageSize = 20;
		private int pageNum = 1;

		public Query(String query, String ctgr, String city) {
			this.query = query;
			this.ctgr = ctgr;
			this.city = city;
		}

		public String getQueryString() { return query; }
		public int getPageSize() { return pageSize; }
		public void setPageSize(int pageSize) { this.pageSize = pageSize; }
		public int getPageNum() { return pageNum; }
		public void setPageNum(int pageNum) { this.pageNum = pageNum; }
	}

	public static class SearchBound {
		private final LatLonPoint center;
		private final int radiusInMeters;
		private final boolean isDistanceSort;

		public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
			this.center = center;
			this.radiusInMeters = radiusInMeters;
			this.isDistanceSort = isDistanceSort;
		}

		public LatLonPoint getCenter() { return center; }
		public int getRange() { return radiusInMeters; }
		public boolean isDistanceSort() { return isDistanceSort; }
	}

	private final Query query;
	private SearchBound bound;
	private OnPoiSearchListener listener;

	public PoiSearch(Context context, Query query) {
		this.query = query;
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
		this.listener = listener;
	}

	public SearchBound getBound() { return bound; }
	public void setBound(SearchBound bound) { this.bound = bound; }

	public void searchPOIAsyn() {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (listener != null) listener.onPoiSearched(searchPOI(), 1000);
		});
	}

	public PoiResult searchPOI() {
		String keyword = query.getQueryString() == null ? "" : query.getQueryString().trim();
		List<PlaceTable.Place> places = PlaceTable.PLACES.stream()
				.filter(p -> keyword.isEmpty() || p.name.contains(keyword) || p.address.contains(keyword))
				.filter(p -> bound == null || distance(p) <= bound.getRange())
				.collect(Collectors.toList());
		if (bound != null && bound.isDistanceSort()) places.sort(Comparator.comparingDouble(this::distance));
		// AMap's pages count from 1; the app asks for page 0, which AMap takes as the first.
		int first = (Math.max(1, query.getPageNum()) - 1) * query.getPageSize();
		ArrayList<PoiItem> pois = new ArrayList<>();
		for (int i = first; i < places.size() && i < first + query.getPageSize(); i++) pois.add(PoiItem.of(places.get(i)));
		return new PoiResult(query, pois);
	}

	private double distance(PlaceTable.Place p) {
		double[] wgs = GoLocation.gcj02ToWgs84(bound.getCenter().getLatitude(), bound.getCenter().getLongitude());
		return GoLocation.distance(wgs[0], wgs[1], p.latitude, p.longitude);
	}
}
