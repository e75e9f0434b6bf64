/*
 * One shared header, current, goes into every request; init fills the app fields and must run
 * before the first request, while osVersion is set once when the class loads.
 */
package com.cmcc.nqweather.http;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * The "mobileReqHeader" every request carries: the client app and system, filled by init.
 */
public class RequestHeader {

	static final RequestHeader current = new RequestHeader();

	public String packageName;

	public String appVersion;

	public String osVersion = "android " + Build.VERSION.RELEASE;

	public static void init(Context context) {
		current.packageName = context.getPackageName();
		try {
			current.appVersion = context.getPackageManager().getPackageInfo(current.packageName, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Left empty rather than null when the package lookup fails.
			current.appVersion = "";
		}
	}

}
