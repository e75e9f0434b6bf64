/*
 * Adds no fields; it only gives LatLngEntity the type CoordinateConverter takes and returns.
 */
package com.tordalia.oxygen.log;

import com.tordalia.oxygen.location.LatLngEntity;

/** A WGS-84 or GCJ-02 point, as LatLngEntity; the name CoordinateConverter and UiUtils use. */
public class GeoPoint extends LatLngEntity {

	public GeoPoint(double latitude, double longitude) {
		super(latitude, longitude);
	}
}
