// Stand-in for the AMap map SDK's Marker: a point kept in the map's memory.
package com.amap.api.maps.model;

import java.util.List;

public class Marker {

	private final List<Marker> owner;
	private LatLng position;
	private final String title;

	/** Made by the map, which keeps its markers in owner. */
	public Marker(MarkerOptions options, List<Marker> owner) {
		this.owner = owner;
		position = options.position;
		title = options.title;
		owner.add(this);
	}

	public LatLng getPosition() {
		return position;
	}

	public void setPosition(LatLng position) {
		this.position = position;
	}

	public String getTitle() {
		return title;
	}

	public void remove() {
		owner.remove(this);
	}
}
