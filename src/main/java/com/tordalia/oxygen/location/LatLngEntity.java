/*
 * Mutable latitude/longitude pair in degrees, the base of GeoPoint.
 */
package com.tordalia.oxygen.location;

public class LatLngEntity {
	public double latitude;
	public double longitude;

	public LatLngEntity(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
