// Stand-in for the AMap map SDK's BitmapDescriptor: the drawable resource of a marker icon.
package com.amap.api.maps.model;

public class BitmapDescriptor {

	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
