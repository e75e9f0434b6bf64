// Stand-in for the AMap map SDK's CameraUpdate: a change of the camera, made by
// CameraUpdateFactory.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public abstract class CameraUpdate {

	/** The camera after this update, on a map view of the given size. */
	abstract CameraPosition apply(CameraPosition current, int width, int height);
}
