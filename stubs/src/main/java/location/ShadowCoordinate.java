package location;

import java.util.concurrent.atomic.AtomicInteger;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the Go struct behind location.Coordinate (gomobile proxy, libgojni.so): a
 * Robolectric shadow that holds the struct's Lat and Lng and hands out reference numbers.
 */
@Implements(Coordinate.class)
public class ShadowCoordinate {
	private static final AtomicInteger nextRefnum = new AtomicInteger(1);

	private double lat;
	private double lng;

	@Implementation
	protected static int __New() {
		return nextRefnum.getAndIncrement();
	}

	@Implementation
	protected double getLat() {
		return lat;
	}

	@Implementation
	protected void setLat(double v) {
		lat = v;
	}

	@Implementation
	protected double getLng() {
		return lng;
	}

	@Implementation
	protected void setLng(double v) {
		lng = v;
	}
}
