/*
 * Reads and writes single string values in a private preferences file named by the caller. One
 * fixed key holds the logistics area list, and any key can hold a JSON-serialized object.
 */
package com.tordalia.v360.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.tordalia.oxygen.log.JsonParser;

public class PreferenceUtils {

	/**
	 * 物流区域选择
	 */
	public static String getLogisticsAreaList(Context context, String preferenceFileName) {
		SharedPreferences sharedData = context.getSharedPreferences(preferenceFileName, Context.MODE_PRIVATE);
		return sharedData.getString("LogisticsAreaList", "");
	}

	/**
	 * 物流区域选择
	 */
	public static void saveLogisticsAreaList(Context context, String preferenceFileName, String logisticsAreaList) {
		SharedPreferences sharedData = context.getSharedPreferences(preferenceFileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedData.edit();
		editor.putString("LogisticsAreaList", logisticsAreaList);
		// commit writes synchronously and blocks until the value is on disk.
		editor.commit();
	}

	/**
	 * 保存json数据
	 */
	public static void savePreference(Context context, String preferenceFileName, String key, Object value) {
		SharedPreferences sharedData = context.getSharedPreferences(preferenceFileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedData.edit();
		// The value is stored in its JSON form, so reading it back yields a string that must be
		// parsed.
		editor.putString(key, JsonParser.toJson(value));
		editor.commit();
	}

}
