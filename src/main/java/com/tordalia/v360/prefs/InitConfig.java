/*
 * Holds initial configuration strings read from a private preferences file named by PREFS_NAME.
 * The constructor loads them once and loadConfig refreshes them on demand, since nothing listens
 * for later changes.
 */
package com.tordalia.v360.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class InitConfig {
	/**
	 * Static and not final, so reassigning it changes which file later getPrefs calls open.
	 */
	public static String PREFS_NAME = "initpre";
	SharedPreferences prefs;

	public String filePath = "";
	public String fileSize = "";
	public String version = "";
	public String modifyDes = "";
	public String isForce = "";
	public String termsUrl = "" ;
	public String purchaseUrl ="";
	public String iconUrlPrefix ="" ;
	public String advertiseVideoUrl = "";
	public String recommendUrl = ""; //一键推荐
	public String appShare = "";   //一键分享
	public String hotrecommendUrl ="";
	public String modAdaptUrl = ""; //车型列表
	public String vehicleDictionary=""; //车型字典库
	
	public static SharedPreferences getPrefs(Context context) {
		// MODE_PRIVATE keeps the file readable only by this app.
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public InitConfig(Context context) {
		this.prefs = getPrefs(context);
		loadConfig();
	}

	/**
	 * Every missing key reads as an empty string, matching the field initializers;
	 * vehicleDictionary reads the field directly, which is the same object as preferences.
	 */
	public void loadConfig() {
		SharedPreferences preferences = prefs;
		filePath = preferences.getString("filePath", "");
		fileSize = preferences.getString("fileSize", "");
		version = preferences.getString("version", "");
		modifyDes = preferences.getString("modifyDes", "");
		isForce = preferences.getString("isForce", "");
		termsUrl = preferences.getString("termsUrl", "");
		purchaseUrl = preferences.getString("purchaseUrl", "");
		iconUrlPrefix = preferences.getString("iconUrlPrefix","");
		advertiseVideoUrl = preferences.getString("advertiseVideoUrl","");
		recommendUrl = preferences.getString("recommendUrl", "");
		vehicleDictionary = prefs.getString("vehicleDictionary", "");
		appShare = preferences.getString("appShare", "");
		hotrecommendUrl = preferences.getString("hotrecommendUrl", "");
		modAdaptUrl = preferences.getString("modAdaptUrl", "");
	}

}
