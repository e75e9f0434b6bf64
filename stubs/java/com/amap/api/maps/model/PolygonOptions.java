// Stand-in for the AMap map SDK's PolygonOptions.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class PolygonOptions {

	final List<LatLng> points = new ArrayList<LatLng>();

	public PolygonOptions addAll(Iterable<LatLng> points) {
		for (LatLng point : points) {
			this.points.add(point);
		}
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
