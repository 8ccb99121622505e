package com.amap.api.location;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for AMap's location client (AMap location SDK) as a device: while started, it reports
 * to its listeners each fix the device is given through {@link #report(AMapLocation)} (by a test
 * or the start command), on the main thread. A mock fix is dropped unless the options allow mocks;
 * a single-fix client stops after its first fix. Background location shows the notification.
 */
public class AMapLocationClient {
	private static final List<AMapLocationClient> started = new CopyOnWriteArrayList<>();
	private static volatile AMapLocation lastKnown;

	private final Context context;
	private final List<AMapLocationListener> listeners = new CopyOnWriteArrayList<>();
	private AMapLocationClientOption option = new AMapLocationClientOption();

	public AMapLocationClient(Context context) {
		this.context = context.getApplicationContext();
	}

	/** The device has a new fix: every started client reports it. */
	public static void report(AMapLocation fix) {
		lastKnown = fix;
		new Handler(Looper.getMainLooper()).post(() -> {
			for (AMapLocationClient client : started) client.deliver(fix);
		});
	}

	private void deliver(AMapLocation fix) {
		if (!started.contains(this)) return;
		if (fix.isMock() && !option.isMockEnable()) return;
		for (AMapLocationListener listener : listeners) listener.onLocationChanged(fix);
		if (option.isOnceLocation()) stopLocation();
	}

	public void setLocationOption(AMapLocationClientOption option) {
		this.option = option;
	}

	public void setLocationListener(AMapLocationListener listener) {
		if (!listeners.contains(listener)) listeners.add(listener);
	}

	public void unRegisterLocationListener(AMapLocationListener listener) {
		listeners.remove(listener);
	}

	public void startLocation() {
		if (!started.contains(this)) started.add(this);
	}

	public void stopLocation() {
		started.remove(this);
	}

	/** The device's last fix, or null when it has had none. */
	public AMapLocation getLastKnownLocation() {
		return lastKnown;
	}

	public void onDestroy() {
		stopLocation();
		listeners.clear();
	}

	public boolean isStarted() {
		return started.contains(this);
	}

	public void enableBackgroundLocation(int notificationId, Notification notification) {
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(notificationId, notification);
	}
}
