/*
 * Owns an AMap location proxy for a context. startLocation registers a CityLocationListener, which
 * saves the city into the "location" preferences and calls stopLocation. getSavedCity reads that
 * value back, and returns "" before any fix.
 */
package com.tordalia.v360.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.tordalia.oxygen.log.Logger;

public class LocationHelper {
	Context context;
	static String TAG = "LocationNetWork";
	
	private static String PREFS_NAME = "location";
	private LocationManagerProxy locationManager = null;  
	private AMapLocationListener locationListener = new CityLocationListener(this);

	public static String cityKey = "city";
	
	public LocationHelper(final Context context) {
		this.context = context;
		locationManager = LocationManagerProxy.getInstance(this.context);
	}
	
	public static String getSavedCity(final Context context) {
		final SharedPreferences settings = getPrefs(context);
		return settings.getString(cityKey, "");
	}
	
	static SharedPreferences getPrefs(final Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public void startLocation(){
		Logger.info(TAG, "startLocation==========");
		// Uses the "lbs" provider with a 60000 ms minimum interval and a 10 metre minimum
		// distance.
		locationManager.requestLocationUpdates("lbs", 60000L, 10.0F,  locationListener);
	}

	public void stopLocation(){
		Logger.info(TAG, "stopLocation=========");
		if (locationManager != null) {
			locationManager.removeUpdates(locationListener);
			locationManager.destory();
		}
		// After this the proxy is null, so another fix needs a new LocationHelper.
		locationManager = null;
	}

}
