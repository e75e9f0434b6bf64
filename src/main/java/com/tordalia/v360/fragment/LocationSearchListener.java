/*
 * Shows the reverse-geocoded address of the current position in IndexFragment's locationInfo view.
 * Forward geocoding results are ignored, and only reverse results update the text.
 */
package com.tordalia.v360.fragment;

import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.tordalia.v360c.lushang.R;

class LocationSearchListener implements GeocodeSearch.OnGeocodeSearchListener {
    final IndexFragment fragment;

    LocationSearchListener(IndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int resultCode) {
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int resultCode) {
        // A result code of 0 is taken as success; any other code shows the unknown-location text.
        if (resultCode == 0) {
            // Each link is checked, because a successful search can still lack an address object
            // or a formatted string.
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                String addressName = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                fragment.locationInfo.setText(addressName);
            } else {
                // The fallback text reads resources, so it is set only while the fragment is
                // attached. The found address needs no resources and is set either way.
                if (fragment.getActivity() != null) {
                    fragment.locationInfo.setText(fragment.getResources().getString(R.string.location_unknow));
                    fragment.locationInfo.setText(fragment.getResources().getString(R.string.location_unknow));
                }
            }
        } else {
            if (fragment.getActivity() != null) {
                fragment.locationInfo.setText(fragment.getResources().getString(R.string.location_unknow));
                fragment.locationInfo.setText(fragment.getResources().getString(R.string.location_unknow));
            }
        }
    }
}
