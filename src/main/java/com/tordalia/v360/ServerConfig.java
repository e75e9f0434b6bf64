/*
 * Static registry of server settings, with one Properties table per environment key, plus fixed
 * app constants. The environment field picks the table; MyApplication sets it from manifest
 * meta-data. getProperty reads the current environment's table, so setEnvironment must run before
 * the URLs are read if they are to match the build.
 */
package com.tordalia.v360;

import android.annotation.SuppressLint;

import com.amap.api.maps.model.LatLng;
import com.tordalia.oxygen.log.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class ServerConfig {
	/**
	 * These are boxed Integer keys. They unbox to int for environment and setEnvironment, then box
	 * again for the map lookup, which matches by value.
	 */
	public static final Integer ENV_DEV = 0;
	public static final Integer ENV_TEST = 1;
	public static final Integer ENV_RELEASE = 2;
	public static String appVersion;
	public static int environment = ENV_RELEASE;
	@SuppressLint("UseSparseArrays")
	public static Map<Integer, Properties> environmentProperties = new HashMap<Integer, Properties>();
	static {
		// Turns off Logger for the whole app as soon as this class is first loaded.
		Logger.enabled = false;
	}
	static {
		Properties prop = new Properties();
		prop.put("base_url", "http://app.example/v360/iovsaas");
		prop.put("edaijia_url", "http://open.api.edaijia.cn");
		environmentProperties.put(ENV_RELEASE, prop);
		
		prop = new Properties();
		prop.put("base_url", "http://test.example:38908/v360/iovsaas");
		prop.put("edaijia_url", "http://open.api.edaijia.cn");
		environmentProperties.put(ENV_TEST, prop);

		prop = new Properties();
		prop.put("base_url", "http://192.168.1.99:1111/v360/iovsaas");
		prop.put("edaijia_url", "http://open.d.api.edaijia.cn");
		environmentProperties.put(ENV_DEV, prop);
	}

	public static String getPropertyForEnv(int env, String key) {
		Properties p = environmentProperties.get(env);
		// An env with no table, such as 3, leaves p null, so the get call throws
		// NullPointerException. An unknown key returns null.
		return (String) p.get(key);
	}

	public static void setEnvironment(int env) {
		environment = env;
	}

	public static void setAppVersion(String version) {
		appVersion = version;
	}

	public static String getProperty(String key) {
		return getPropertyForEnv(environment, key);
	}

	public static String projectName = "SampleCo";
	public static String channelId = "14";

	public static final LatLng defaultLocation = new LatLng(35.646841, 104.953676);
	public static int pageSize = 20;

	public static String clientCode = "YOUR_CLIENT_CODE";
	public static String partnerCode = "YOUR_PARTNER_CODE";

	public static String appKey = "YOUR_APP_KEY";
}
