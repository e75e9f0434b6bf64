// Stand-in for the AMap map SDK's PolygonOptions.
package com.amap.api.maps.model;

public class PolygonOptions {

	/** Nothing is drawn, so the points are not kept. */
	public PolygonOptions addAll(Iterable<LatLng> points) {
		return this;
	}

	/** Nothing is drawn, so the colour is not kept. */
	public PolygonOptions fillColor(int color) {
		return this;
	}

	/** Nothing is drawn, so the width is not kept. */
	public PolygonOptions strokeWidth(float width) {
		return this;
	}
}
