/*
 * Hands a LatLng to TagInMapActivity through a static map under "SHOW_TOUR" rather than in the
 * intent. showTagMap also sets a boolean extra of that name; showTagMapForResult does not.
 * takePoint converts the point with UiUtils.convertLatLng.
 */
package com.tordalia.v360.utils;

import android.app.Activity;
import android.content.Intent;

import com.amap.api.maps.model.LatLng;
import com.tordalia.v360.map.TagInMapActivity;

import java.util.HashMap;
import java.util.Map;

public class MapPointCache {
	private static Map<String, Object> pointCache = new HashMap<String, Object>();

	/**
	 * A missing key returns null. A found point is removed, so a second call for the same key gets
	 * null.
	 */
	public static LatLng takePoint(String key) {
		LatLng latLng = (LatLng)pointCache.get(key);
		latLng = latLng == null? null : UiUtils.convertLatLng(latLng);
		if(latLng != null) {
			pointCache.remove(key);	
		}
		return latLng;
	}
	
	public static void showTagMapForResult(Activity activity, int requestCode, LatLng latLng) {
		Intent intent = new Intent(activity, TagInMapActivity.class);
		pointCache.put("SHOW_TOUR", latLng);
		activity.startActivityForResult(intent, requestCode);
	}
	
	public static void showTagMap(Activity activity, LatLng latLng) {
		Intent intent = new Intent(activity, TagInMapActivity.class);
		intent.putExtra("SHOW_TOUR", true);
		pointCache.put("SHOW_TOUR", latLng);
		activity.startActivity(intent);
	}
}
