// Stand-in for the AMap search SDK's GeocodeSearch: a reverse geocode answers, on the main
// thread, with the address of the nearest known place (stand-in list in Places). Result code 0
// means success, as in the SDK of that time.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.Places;

public class GeocodeSearch {

	public static final String GPS = "gps";

	public interface OnGeocodeSearchListener {
		void onRegeocodeSearched(RegeocodeResult result, int rCode);

		void onGeocodeSearched(GeocodeResult result, int rCode);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGeocodeSearchListener listener;

	/**
	 * The context is ignored in this stub, while the SDK's GeocodeSearch needs it to run its
	 * network search.
	 */
	public GeocodeSearch(Context context) {
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		this.listener = listener;
	}

	public void getFromLocationAsyn(final RegeocodeQuery query) {
		final Places.Place place = Places.nearest(query.point.getLatitude(), query.point.getLongitude());
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onRegeocodeSearched(new RegeocodeResult(new RegeocodeAddress(place.address)), 0);
				}
			}
		});
	}
}
