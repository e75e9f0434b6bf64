// Stand-in for the AMap map SDK's Marker: a point on the map. Nothing is drawn, so nothing of it is kept.
package com.amap.api.maps.model;

public class Marker {

	public void setPosition(LatLng position) {
	}

	public void remove() {
	}
}
