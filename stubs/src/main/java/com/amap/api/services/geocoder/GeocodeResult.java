package com.amap.api.services.geocoder;

/** Stands in for AMap's forward geocoding result (AMap search SDK); the app ignores it. */
public class GeocodeResult {}
