/*
 * Base for map objects: subclasses supply an ID, an icon resource and a position, and may override
 * title, which by default is null so the marker has no title.
 */
package com.tordalia.v360.map;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.tordalia.oxygen.net.BaseBean;

/**
 * Something drawn on the map as one marker. The fragment keeps one marker per ID(), so showing a
 * new item with the same ID moves the old marker. A bean (VehicleStatusDataBean) can be one,
 * hence the BaseBean base.
 */
public abstract class MapItem extends BaseBean {

	/** Not part of any reply (transient keeps Gson off it). */
	transient Marker marker;

	public abstract String ID();

	public abstract int iconRes();

	public abstract LatLng position();

	public String title() {
		return null;
	}

	/**
	 * Set by AMapFragment.showMapItem.
	 */
	public Marker getMarker() {
		return marker;
	}
}
