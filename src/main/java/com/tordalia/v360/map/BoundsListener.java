/*
 * Callback that receives the southwest and northeast corners of a changed map area.
 */
package com.tordalia.v360.map;

import com.amap.api.maps.model.LatLng;

public interface BoundsListener {
	void onBoundsChanged(LatLng southwest, LatLng northeast);
}
