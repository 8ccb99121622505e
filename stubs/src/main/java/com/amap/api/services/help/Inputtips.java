package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.amap.api.services.core.LatLonPoint;
import java.util.ArrayList;
import java.util.List;
import location.GoLocation;
import location.PlaceTable;

/**
 * Stands in for AMap's input tips (AMap search SDK) as a server answered from the place table of
 * the stand-ins (location.PlaceTable): the places whose name or address holds the typed words (in
 * the query's city when it is limited to it), answered with code 1000 on the main thread.
 */
public class Inputtips {
	public interface InputtipsListener {
		void onGetInputtips(List<Tip> tips, int rCode);
	}

	private final InputtipsQuery query;
	private InputtipsListener listener;

	public Inputtips(Context context, InputtipsQuery query) {
		this.query = query;
	}

	public void setInputtipsListener(InputtipsListener listener) {
		this.listener = listener;
	}

	public void requestInputtipsAsyn() {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (listener != null) listener.onGetInputtips(requestInputtips(), 1000);
		});
	}

	public List<Tip> requestInputtips() {
		List<Tip> tips = new ArrayList<>();
		String keyword = query.getKeyword().trim(), city = query.getCity() == null ? "" : query.getCity();
		if (keyword.isEmpty()) return tips;
		for (PlaceTable.Place p : PlaceTable.PLACES) {
			if (!p.name.contains(keyword) && !p.address.contains(keyword)) continue;
			if (query.getCityLimit() && !city.isEmpty() && !p.city.contains(city) && !city.contains(p.city)) continue;
			double[] gcj = GoLocation.wgs84ToGcj02(p.latitude, p.longitude);
			tips.add(new Tip(p.name, p.name, p.address, p.province + p.district, new LatLonPoint(gcj[0], gcj[1])));
		}
		return tips;
	}
}
