// Stand-in for the AMap map SDK's MarkerOptions. Nothing is drawn, so the options are not kept.
package com.amap.api.maps.model;

public class MarkerOptions {

	public MarkerOptions position(LatLng position) {
		return this;
	}

	public MarkerOptions title(String title) {
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		return this;
	}
}
