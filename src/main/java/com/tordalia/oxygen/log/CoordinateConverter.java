/*
 * offset evaluates a fixed polynomial-and-sine formula on the point's distance from (lat 35, lon
 * 105), giving a shift in metres, then turns it into degrees with the ellipsoid's curvature at
 * that latitude; convert adds the result and K7LocationDataGeneric subtracts it.
 */
package com.tordalia.oxygen.log;

/**
 * WGS-84 (GPS) to GCJ-02 (the map's datum). Points outside China are returned unchanged.
 */
public class CoordinateConverter {
	static final double SEMI_MAJOR_AXIS = 6378245.0;
	static final double ECCENTRICITY_SQUARED = 0.00669342162296594323;

	public static GeoPoint convert(GeoPoint p) {
		double[] delta = offset(p.latitude, p.longitude);
		return new GeoPoint(p.latitude + delta[0], p.longitude + delta[1]);
	}

	/** {dLat, dLon} to add to a WGS-84 point to get GCJ-02. */
	public static double[] offset(double lat, double lon) {
		// Box test for China: a point outside, such as lat 51.5, lon -0.1, fails lon < 72.004 and
		// gets a zero offset.
		if (lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271) {
			return new double[] { 0, 0 };
		}
		double x = lon - 105.0, y = lat - 35.0;
		double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
		dLat += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
		dLat += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
		dLat += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
		double dLon = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
		dLon += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
		dLon += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
		dLon += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
		double radLat = lat / 180.0 * Math.PI;
		double magic = Math.sin(radLat);
		magic = 1 - ECCENTRICITY_SQUARED * magic * magic;
		double sqrtMagic = Math.sqrt(magic);
		// Metres to degrees: divides by the meridian radius a(1-e²)/(1-e²sin²φ)^1.5 for latitude
		// and by a/√(1-e²sin²φ)·cosφ for longitude, times π/180.
		dLat = (dLat * 180.0) / ((SEMI_MAJOR_AXIS * (1 - ECCENTRICITY_SQUARED)) / (magic * sqrtMagic) * Math.PI);
		dLon = (dLon * 180.0) / (SEMI_MAJOR_AXIS / sqrtMagic * Math.cos(radLat) * Math.PI);
		return new double[] { dLat, dLon };
	}
}
