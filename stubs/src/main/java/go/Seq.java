package go;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stands in for the gomobile runtime class go.Seq (from the library's bind AAR): the members the
 * generated bindings in location/ call. No native library is loaded; the Go side of the bindings
 * is served by the Robolectric shadows location.ShadowLocation and location.ShadowCoordinate.
 * It keeps, per Java proxy, the Go reference number it holds and how often it was handed to Go.
 */
public final class Seq {
	private static final Map<Object, int[]> references = new WeakHashMap<>();

	private Seq() {}

	/** Forces this class to load; the real one loads its native library here. */
	public static void touch() {}

	/** A proxy hands its Go object to Go once more. */
	public static synchronized void incGoRef(int refnum, Object proxy) {
		references.computeIfAbsent(proxy, k -> new int[] {refnum, 0})[1]++;
	}

	/** A new proxy holds its Go object while it is reachable. */
	public static synchronized void trackGoRef(int refnum, Object proxy) {
		references.put(proxy, new int[] {refnum, 1});
	}

	/** A Java object that stands for a Go object. */
	public interface Proxy {
		int incRefnum();
	}
}
