/*
 * Receives AMap location fixes for one LocationHelper. The first non-null fix saves the city name
 * in the helper's preferences and stores the coordinates in session data under "myLoc". It then
 * stops the helper and posts the fix on the default EventBus. The other callbacks do nothing.
 */
package com.tordalia.v360.utils;

import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.tordalia.oxygen.log.Logger;
import com.tordalia.v360.MyApplication;

import de.greenrobot.event.EventBus;

class CityLocationListener implements AMapLocationListener {

	final LocationHelper helper;

	CityLocationListener(LocationHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onStatusChanged(String s, int i, Bundle bundle) {
	}

	@Override
	public void onProviderEnabled(String s) {
	}

	@Override
	public void onProviderDisabled(String s) {
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		if(location!=null){
			String cityName = location.getCity();
			SharedPreferences settings = LocationHelper.getPrefs(helper.context);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString(LocationHelper.cityKey, cityName);
			editor.commit();
			Logger.error(LocationHelper.TAG, "cityname===" + cityName);

			LatLng loc = new LatLng(location.getLatitude(), location.getLongitude());
			MyApplication.putSessionData("myLoc", loc);
			
			// Stopping here makes each startLocation run deliver at most one fix, and it also
			// releases the helper's manager.
			helper.stopLocation();
			
			Logger.error("Weather", "City===" + location.getCity());
			Logger.error("Weather", "District===" + location.getDistrict());
			// EventBus cannot post null, so only a fix is posted.
			EventBus.getDefault().post(location);
		}
	}

	@Override
	public void onLocationChanged(Location location) {
	}

}
