// Stand-in for the AMap search SDK's PoiItem: one place found by a POI search.
package com.amap.api.services.core;

public class PoiItem {

	/**
	 * Only the point is kept here, while the SDK's PoiItem also carries an id, a title and a
	 * snippet.
	 */
	private final LatLonPoint point;

	public PoiItem(LatLonPoint point) {
		this.point = point;
	}

	public LatLonPoint getLatLonPoint() {
		return point;
	}
}
