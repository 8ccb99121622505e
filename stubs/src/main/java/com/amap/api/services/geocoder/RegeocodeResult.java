package com.amap.api.services.geocoder;

/** Stands in for AMap's reverse geocoding result (AMap search SDK): the query and its answer. */
public class RegeocodeResult {
	private final RegeocodeQuery query;
	private final RegeocodeAddress address;

	public RegeocodeResult(RegeocodeQuery query, RegeocodeAddress address) {
		this.query = query;
		this.address = address;
	}

	public RegeocodeQuery getRegeocodeQuery() { return query; }
	public RegeocodeAddress getRegeocodeAddress() { return address; }
}
