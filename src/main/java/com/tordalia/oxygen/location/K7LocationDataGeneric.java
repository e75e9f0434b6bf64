/*
 * Reverses CoordinateConverter by subtracting the offset evaluated at the GCJ point itself, since
 * the WGS point is unknown; the offset varies slowly, which keeps the error small.
 */
package com.tordalia.oxygen.location;

import com.tordalia.oxygen.log.CoordinateConverter;

/**
 * GCJ-02 (a point picked on the map) back to WGS-84, the inverse of CoordinateConverter.convert
 * (to a few metres).
 */
public class K7LocationDataGeneric {

	public static LatLngEntity convert(LatLngEntity gcj) {
		double[] delta = CoordinateConverter.offset(gcj.latitude, gcj.longitude);
		return new LatLngEntity(gcj.latitude - delta[0], gcj.longitude - delta[1]);
	}
}
