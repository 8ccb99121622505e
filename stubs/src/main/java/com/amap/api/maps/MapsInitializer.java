package com.amap.api.maps;

import android.content.Context;

/**
 * Stands in for AMap's map initializer (AMap 3D map SDK): the privacy consent the app gives before
 * using the map; the stand-ins ask for none, so it is taken and not kept.
 */
public final class MapsInitializer {
	private MapsInitializer() {}

	public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {}

	public static void updatePrivacyAgree(Context context, boolean isAgree) {}
}
