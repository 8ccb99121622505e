package com.blankj.utilcode.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for utilcodex's internet probe NetworkUtils.isAvailable(), which on a device looks up
 * an outside host name and pings a fixed outside address: a Robolectric shadow (registered in
 * src/test/resources/robolectric.properties) that answers from the device's connectivity instead,
 * so no outside host is contacted.
 */
@Implements(NetworkUtils.class)
public class ShadowNetworkUtils {
	@Implementation
	protected static boolean isAvailable() {
		ConnectivityManager manager =
				(ConnectivityManager) Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
