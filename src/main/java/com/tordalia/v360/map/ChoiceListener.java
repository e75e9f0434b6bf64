/*
 * Callback for a chosen map item of type T or for a changed map position.
 */
package com.tordalia.v360.map;

import com.amap.api.maps.model.LatLng;

/**
 * generic listener for choices
 */
public interface ChoiceListener<T extends MapItem> {
	
	void onItemSelected(T item);
	
	void onPositionChanged(LatLng position);
}
