/*
 * Runnable that refreshes the fragment's stored projection from its map, then reports the given
 * bounds' corners to the fragment's bounds listener, which can therefore use the new projection.
 */
package com.tordalia.v360.map;

import com.amap.api.maps.model.LatLngBounds;

class ZoomToBoundsTask implements Runnable {
	final AMapFragment fragment;
	private final LatLngBounds bounds;
	
    ZoomToBoundsTask(AMapFragment fragment, LatLngBounds bounds) {
		this.fragment = fragment;
		this.bounds = bounds;
	}

	@Override
    public void run() {
		fragment.projection = fragment.aMap.getProjection();
		fragment.boundsListener.onBoundsChanged(bounds.southwest, bounds.northeast);
    }
}
