// Stand-in for the AMap map SDK's CameraUpdateFactory.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdateFactory {

	static final float MIN_ZOOM = 3, MAX_ZOOM = 19;

	public static CameraUpdate zoomTo(final float zoom) {
		return new CameraUpdate() {
			@Override
			CameraPosition apply(CameraPosition current, int width, int height) {
				return new CameraPosition(current.target, clamp(zoom));
			}
		};
	}

	public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
		return new CameraUpdate() {
			@Override
			CameraPosition apply(CameraPosition current, int width, int height) {
				return new CameraPosition(target, clamp(zoom));
			}
		};
	}

	/** Centres the bounds and takes the largest zoom at which they fit inside the padding. */
	public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
		return new CameraUpdate() {
			@Override
			CameraPosition apply(CameraPosition current, int width, int height) {
				double west = Projection.worldX(bounds.southwest.longitude), east = Projection.worldX(bounds.northeast.longitude);
				double north = Projection.worldY(bounds.northeast.latitude), south = Projection.worldY(bounds.southwest.latitude);
				double zoomX = Math.log(Math.max(1, width - 2 * padding) / (256 * Math.max(east - west, 1e-9))) / Math.log(2);
				double zoomY = Math.log(Math.max(1, height - 2 * padding) / (256 * Math.max(south - north, 1e-9))) / Math.log(2);
				double x = (west + east) / 2, y = (north + south) / 2;
				double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
				return new CameraPosition(new LatLng(lat, x * 360 - 180), clamp((float) Math.min(zoomX, zoomY)));
			}
		};
	}

	static float clamp(float zoom) {
		return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
	}
}
