// Stand-in for the AMap map SDK's Polyline: a line kept in the map's memory.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polyline {

	private final List<LatLng> points;
	private final int color;

	public Polyline(PolylineOptions options) {
		points = new ArrayList<LatLng>(options.points);
		color = options.color;
	}

	public void setPoints(List<LatLng> points) {
		this.points.clear();
		this.points.addAll(points);
	}

	public List<LatLng> getPoints() {
		return new ArrayList<LatLng>(points);
	}

	public int getColor() {
		return color;
	}
}
