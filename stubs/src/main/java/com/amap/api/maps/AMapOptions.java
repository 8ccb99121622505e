package com.amap.api.maps;

/** Stands in for AMap's map view options (AMap 3D map SDK); the app sets none of them. */
public class AMapOptions {}
