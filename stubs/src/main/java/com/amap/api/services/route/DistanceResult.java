package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

/** Stands in for AMap's distance answer (AMap search SDK): one item per origin. */
public class DistanceResult {
	final List<DistanceItem> distanceResults = new ArrayList<>();

	public List<DistanceItem> getDistanceResults() { return distanceResults; }
}
