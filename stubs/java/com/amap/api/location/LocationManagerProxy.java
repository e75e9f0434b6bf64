// Stand-in for the AMap location SDK's LocationManagerProxy: it reports the fixes of Android's
// LocationManager (network and GPS) as AMapLocation, on the main thread, with the city, district
// and address of the nearest known place.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.amap.api.services.core.Places;

import java.util.HashMap;
import java.util.Map;

public class LocationManagerProxy {

	private final LocationManager manager;
	private final Map<AMapLocationListener, LocationListener> relays = new HashMap<AMapLocationListener, LocationListener>();

	private LocationManagerProxy(Context context) {
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	/**
	 * The provider "lbs" means every fix the device has, so network and GPS are both asked.
	 */
	public void requestLocationUpdates(String provider, long minTime, float minDistance, final AMapLocationListener listener) {
		removeUpdates(listener);
		LocationListener relay = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				listener.onLocationChanged(toAMapLocation(location));
			}

			@Override
			public void onStatusChanged(String p, int status, Bundle extras) {
				listener.onStatusChanged(p, status, extras);
			}

			@Override
			public void onProviderEnabled(String p) {
				listener.onProviderEnabled(p);
			}

			@Override
			public void onProviderDisabled(String p) {
				listener.onProviderDisabled(p);
			}
		};
		relays.put(listener, relay);
		// Whatever provider is passed, this stub asks both network and GPS of Android's
		// LocationManager; the AMap SDK takes its fixes from the provider it is given.
		for (String p : manager.getAllProviders()) {
			if (LocationManager.NETWORK_PROVIDER.equals(p) || LocationManager.GPS_PROVIDER.equals(p)) {
				manager.requestLocationUpdates(p, minTime, minDistance, relay, Looper.getMainLooper());
			}
		}
	}

	public void removeUpdates(AMapLocationListener listener) {
		LocationListener relay = relays.remove(listener);
		if (relay != null) {
			manager.removeUpdates(relay);
		}
	}

	public void destory() {
		for (LocationListener relay : relays.values()) {
			manager.removeUpdates(relay);
		}
		relays.clear();
	}

	/**
	 * City, district and address come from Places.nearest, not from the SDK's own lookup of the
	 * fix.
	 */
	private static AMapLocation toAMapLocation(Location location) {
		AMapLocation result = new AMapLocation(location);
		Places.Place place = Places.nearest(location.getLatitude(), location.getLongitude());
		result.city = place.city;
		result.district = place.district;
		Bundle extras = new Bundle();
		extras.putString("desc", place.address);
		result.setExtras(extras);
		return result;
	}
}
