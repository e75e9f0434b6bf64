// Stand-in for the AMap map SDK's Projection: the coordinates of a point on the map view, with the
// Web Mercator projection of 256-pixel tiles around the camera.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {

	private final CameraPosition camera;
	private final int width, height;

	Projection(CameraPosition camera, int width, int height) {
		this.camera = camera;
		this.width = width;
		this.height = height;
	}

	public LatLng fromScreenLocation(Point point) {
		double scale = worldSize(camera.zoom);
		double x = worldX(camera.target.longitude) * scale + point.x - width / 2.0;
		double y = worldY(camera.target.latitude) * scale + point.y - height / 2.0;
		double lng = x / scale * 360 - 180;
		double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / scale))));
		return new LatLng(lat, lng);
	}

	/** Pixels of the whole world at a zoom level. */
	static double worldSize(float zoom) {
		return 256 * Math.pow(2, zoom);
	}

	/** Share of the world's width west of a longitude, 0..1. */
	static double worldX(double longitude) {
		return (longitude + 180) / 360;
	}

	/** Share of the world's height north of a latitude, 0..1. */
	static double worldY(double latitude) {
		double sin = Math.sin(Math.toRadians(latitude));
		return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
	}
}
