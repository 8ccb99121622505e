package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;

/**
 * Stands in for AMap's map view (AMap 3D map SDK) as a plain renderer: a view holding its AMap
 * that draws no tiles, only a plain ground with the map's lines and marker icons where the
 * projection puts them. Taps go to the map (markers, then map clicks); the lifecycle calls are
 * taken, and destroying the view clears its map.
 */
public class MapView extends FrameLayout {
	private static final int GROUND_COLOR = 0xFFF2EFE9;
	private static final int LINE_COLOR = 0xFF3C8CF0;
	private final AMap map = new AMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AMap getMap() {
		return map;
	}

	public void onCreate(Bundle savedInstanceState) {}

	public void onResume() {}

	public void onPause() {}

	public void onSaveInstanceState(Bundle outState) {}

	public void onDestroy() {
		map.clear();
	}

	@Override protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
		super.onSizeChanged(width, height, oldWidth, oldHeight);
		if (width > 0 && height > 0) map.onSizeChanged();
	}

	@Override protected void dispatchDraw(Canvas canvas) {
		canvas.drawColor(GROUND_COLOR);
		Projection projection = map.getProjection();
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(LINE_COLOR);
		for (Polyline line : map.getPolylines()) {
			Path path = new Path();
			for (LatLng latLng : line.getPoints()) {
				Point point = projection.toScreenLocation(latLng);
				if (path.isEmpty()) path.moveTo(point.x, point.y);
				else path.lineTo(point.x, point.y);
			}
			paint.setStrokeWidth(line.getWidth());
			canvas.drawPath(path, paint);
		}
		paint.setStyle(Paint.Style.FILL);
		for (Marker marker : map.getMapScreenMarkers()) {
			MarkerOptions options = marker.getOptions();
			Point point = projection.toScreenLocation(marker.getPosition());
			if (options.getIcon() == null) {
				canvas.drawCircle(point.x, point.y, 8 * getResources().getDisplayMetrics().density, paint);
				continue;
			}
			Bitmap icon = options.getIcon().getBitmap(getContext());
			canvas.drawBitmap(icon, point.x - options.getAnchorU() * icon.getWidth(),
					point.y - options.getAnchorV() * icon.getHeight(), null);
		}
		super.dispatchDraw(canvas);
	}

	@Override public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_UP) {
			map.click((int) event.getX(), (int) event.getY(), (int) (24 * getResources().getDisplayMetrics().density));
		}
		return true;
	}
}
