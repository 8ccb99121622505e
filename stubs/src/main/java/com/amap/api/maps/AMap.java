package com.amap.api.maps;

import android.graphics.Point;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for AMap's map (AMap 3D map SDK) as a renderer: it keeps the camera, markers, lines,
 * settings and listeners the app gives it, answers projections by arithmetic (see Projection) and
 * has its view draw them. Camera moves take effect at once (no animation frames); a move that
 * changes the camera reports it to the camera listener, and a fit to the map's own size waits for
 * the view's layout. A tap on the view goes to the marker under it, else to the map click listener.
 */
public class AMap {
	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);

		void onCameraChangeFinish(CameraPosition position);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng latLng);
	}

	public interface CancelableCallback {
		void onFinish();

		void onCancel();
	}

	/** AMap's own default camera: Beijing at zoom 10. */
	private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0, 0);
	private static final float MIN_ZOOM_LEVEL = 3f;
	private float maxZoomLevel = 20f;

	private final MapView view;
	private final UiSettings uiSettings = new UiSettings();
	private final List<Marker> markers = new ArrayList<>();
	private final List<Polyline> polylines = new ArrayList<>();
	private CustomMapStyleOptions customMapStyle;
	private boolean myLocationEnabled;
	private Point pointToCenter;
	private CameraUpdate pendingUpdate;
	private CancelableCallback pendingCallback;
	private OnCameraChangeListener onCameraChangeListener;
	private OnMarkerClickListener onMarkerClickListener;
	private OnMapClickListener onMapClickListener;

	AMap(MapView view) {
		this.view = view;
	}

	public CameraPosition getCameraPosition() {
		return camera;
	}

	public void moveCamera(CameraUpdate update) {
		move(update, null);
	}

	public void animateCamera(CameraUpdate update) {
		move(update, null);
	}

	public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
		move(update, callback);
	}

	private void move(CameraUpdate update, CancelableCallback callback) {
		CameraPosition next = update.target.of(this);
		if (next == null) {
			pendingUpdate = update;
			pendingCallback = callback;
			return;
		}
		pendingUpdate = null;
		next = new CameraPosition(next.target, Math.max(MIN_ZOOM_LEVEL, Math.min(maxZoomLevel, next.zoom)), next.tilt, next.bearing);
		if (!next.equals(camera)) {
			camera = next;
			invalidate();
			if (onCameraChangeListener != null) {
				onCameraChangeListener.onCameraChange(camera);
				onCameraChangeListener.onCameraChangeFinish(camera);
			}
		}
		if (callback != null) callback.onFinish();
	}

	/** The view has its size: a move that waited for it is made. */
	void onSizeChanged() {
		if (pendingUpdate != null) move(pendingUpdate, pendingCallback);
	}

	int getWidth() {
		return view.getWidth();
	}

	int getHeight() {
		return view.getHeight();
	}

	public Projection getProjection() {
		return pointToCenter != null ? new Projection(camera, pointToCenter.x, pointToCenter.y)
				: new Projection(camera, view.getWidth() / 2, view.getHeight() / 2);
	}

	/** Puts the camera target at this point of the view instead of its centre. */
	public void setPointToCenter(int x, int y) {
		pointToCenter = new Point(x, y);
		invalidate();
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(this, options);
		markers.add(marker);
		invalidate();
		return marker;
	}

	/** Called by Marker.remove(). */
	public void removeMarker(Marker marker) {
		markers.remove(marker);
		invalidate();
	}

	public List<Marker> getMapScreenMarkers() {
		return new ArrayList<>(markers);
	}

	public Polyline addPolyline(PolylineOptions options) {
		Polyline polyline = new Polyline(options);
		polylines.add(polyline);
		invalidate();
		return polyline;
	}

	/** The lines on the map, in the order they were added. */
	public List<Polyline> getPolylines() {
		return new ArrayList<>(polylines);
	}

	/** Removes every marker and line. */
	public void clear() {
		markers.clear();
		polylines.clear();
		invalidate();
	}

	/** Redraws the view; called by markers that move. */
	public void invalidate() {
		view.postInvalidate();
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setCustomMapStyle(CustomMapStyleOptions options) {
		customMapStyle = options;
	}

	public boolean isMyLocationEnabled() {
		return myLocationEnabled;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public float getMaxZoomLevel() {
		return maxZoomLevel;
	}

	public void setMaxZoomLevel(float zoomLevel) {
		maxZoomLevel = zoomLevel;
	}

	public void setOnCameraChangeListener(OnCameraChangeListener listener) {
		onCameraChangeListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		onMarkerClickListener = listener;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		onMapClickListener = listener;
	}

	/** A tap at this point of the view: a marker within reach of it, else the map. */
	void click(int x, int y, int reach) {
		Projection projection = getProjection();
		for (Marker marker : markers) {
			Point point = projection.toScreenLocation(marker.getPosition());
			if (Math.abs(point.x - x) > reach || Math.abs(point.y - y) > reach) continue;
			// A listener that does not take the tap leaves AMap's default: the marker's info window.
			if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(marker)) marker.showInfoWindow();
			return;
		}
		if (onMapClickListener != null) onMapClickListener.onMapClick(projection.fromScreenLocation(new Point(x, y)));
	}
}
