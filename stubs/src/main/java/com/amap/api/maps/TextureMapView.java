package com.amap.api.maps;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stands in for AMap's texture-backed map view (AMap 3D map SDK): the same renderer as MapView,
 * with the delegate that takes the view's map options.
 */
public class TextureMapView extends MapView {
	/** Stands in for the map view's delegate: keeps the options it is given. */
	public static class MapFragmentDelegate {
		private AMapOptions options;

		public void setOptions(AMapOptions options) {
			this.options = options;
		}

		public AMapOptions getOptions() {
			return options;
		}
	}

	private final MapFragmentDelegate mapFragmentDelegate = new MapFragmentDelegate();

	public TextureMapView(Context context) {
		super(context);
	}

	public TextureMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TextureMapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	protected MapFragmentDelegate getMapFragmentDelegate() {
		return mapFragmentDelegate;
	}
}
