// Stand-in for the AMap map SDK's Polygon: an area kept in the map's memory.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polygon {

	private final List<LatLng> points;

	public Polygon(PolygonOptions options) {
		points = new ArrayList<LatLng>(options.points);
	}

	public List<LatLng> getPoints() {
		return new ArrayList<LatLng>(points);
	}
}
