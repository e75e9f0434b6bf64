/*
 * Handles reverse-geocode replies for a KeywordSearchFragment: the formatted address goes into the
 * fragment's activity and its status line, or, when the reply is unusable, the address is cleared
 * and R.string.location_unknow is shown.
 */
package com.tordalia.v360.map;

import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.tordalia.v360c.lushang.R;

/**
 * Takes the address of the point under the tag view: it becomes the activity's address and the
 * status text.
 */
class GeocodeListener implements GeocodeSearch.OnGeocodeSearchListener {

	final KeywordSearchFragment fragment;

	GeocodeListener(KeywordSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// A reply that arrives after the fragment has left its activity is dropped, because
		// getString needs an attached fragment.
		if (fragment.getActivity() == null) {
			return;
		}
		// 0 is the success code of the search SDK.
		if (rCode == 0 && result != null && result.getRegeocodeAddress() != null
				&& result.getRegeocodeAddress().getFormatAddress() != null) {
			fragment.activity.address = result.getRegeocodeAddress().getFormatAddress();
			fragment.showStatus(fragment.activity.address);
		} else {
			// Cleared, so a failed lookup never leaves the address of an earlier point.
			fragment.activity.address = null;
			fragment.showStatus(fragment.getString(R.string.location_unknow));
		}
	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
	}
}
