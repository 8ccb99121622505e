/*
 * Wraps a coordinate that lives on the native side and is identified by an integer handle.
 * Latitude and longitude are never stored in Java fields, so equality, hashing and the string form
 * all read them through native getters.
 */
package location;

import go.Seq;

import java.util.Arrays;

public final class Coordinate implements Seq.Proxy {
	static { Location.touch(); }
	
	private final int refnum;
	
	@Override public final int incRefnum() {
		Seq.incGoRef(refnum, this);
		return refnum;
	}
	
	Coordinate(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
	
	public Coordinate() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
	
	@Override public boolean equals(Object o) {
		if (o == null || !(o instanceof Coordinate)) {
			return false;
		}
		Coordinate that = (Coordinate)o;
		// Doubles are compared with !=, so a NaN latitude or longitude makes coordinates unequal
		// even to themselves.
		if (this.getLat() != that.getLat()) {
			return false;
		}
		if (this.getLng() != that.getLng()) {
			return false;
		}
		return true;
	}
	
	@Override public int hashCode() {
		return Arrays.hashCode(new Object[] {getLat(), getLng()});
	}
	
	@Override public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("Coordinate").append("{");
		b.append("Lat:").append(getLat()).append(",");
		b.append("Lng:").append(getLng()).append(",");
		return b.append("}").toString();
	}
	
	private static native int __New();
	
	public final native double getLat();
	public final native void setLat(double v);
	
	public final native double getLng();
	public final native void setLng(double v);
	
}
