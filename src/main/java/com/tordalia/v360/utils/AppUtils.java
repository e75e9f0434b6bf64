/*
 * Static helpers shared by the app cover network classification, screenshot saving, MD5 signing,
 * login persistence, device identifiers and date parsing. takeScreenshot hands its bitmap to
 * saveBitmap, which writes into the folder chosen by getCacheDirectory and getExternalCacheDir.
 * buildSignature hashes through md5, and saveLoginInfo calls getDeviceId for the push key.
 */
package com.tordalia.v360.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ShareCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tordalia.oxygen.log.Logger;
import com.tordalia.v360.MyApplication;
import com.tordalia.v360.activity.LoginActivity;
import com.tordalia.v360.bean.SigninBean;
import com.tordalia.v360.prefs.AppPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.URI;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AppUtils {
	public static String appTag = "ofchat";
	public static final String osVersion = "android " + Build.VERSION.RELEASE;
	static int count = 0;

	/**
	 * Returns 0 for no connection or an unmatched type, 1 for Wi-Fi, 2 for a GPRS, EDGE or CDMA
	 * subtype, 3 for other mobile and 4 for mobile LTE. The branches run in order, so LTE gives 4,
	 * never 3.
	 */
	public static int getNetworkType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();

		int type = 0;
		if (info != null && (info.getSubtype() == TelephonyManager.NETWORK_TYPE_GPRS || info.getSubtype() == TelephonyManager.NETWORK_TYPE_EDGE || info.getSubtype() == TelephonyManager.NETWORK_TYPE_CDMA)) {
			type = 2;
		} else if (info != null && (info.getType() == ConnectivityManager.TYPE_MOBILE && info.getSubtype() == TelephonyManager.NETWORK_TYPE_LTE)) {
			type = 4;
		} else if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {
			type = 3;
		} else if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
			type = 1;
		}
		return type;
	}

	public static File takeScreenshot(Activity activity) {
		View v1 = activity.getWindow().getDecorView();
		v1.setDrawingCacheEnabled(true);
		v1.buildDrawingCache();
		Bitmap bitmap = v1.getDrawingCache();
		return saveBitmap(activity, bitmap);
	}

	/**
	 * Saves a quality-100 JPEG named after the current second, and returns null for a null bitmap
	 * or any write error. Two calls in the same second share one path, so the later file
	 * overwrites the earlier one.
	 */
	public static File saveBitmap(Activity activity, Bitmap bitmap) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);
		String path = getCacheDirectory(activity) + File.separator + sdf.format(new Date()) + ".jpg";
		if (bitmap != null) {
			FileOutputStream fos;
			try {
				fos = new FileOutputStream(path);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
				fos.close();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		} else {
			System.out.println("bitmap is NULL!");
			return null;
		}
		return new File(path);
	}

	/**
	 * Builds <external storage>/Android/data/<package>/<cacheDir>, creates it when missing, and
	 * returns null if mkdirs fails. The .nomedia marker goes in Android/data itself, and a failure
	 * to create it is only logged.
	 */
	public static File getExternalCacheDir(Context context, String cacheDir) {
		File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
		File appCacheDir = new File(new File(dataDir, context.getPackageName()), cacheDir);
		if (!appCacheDir.exists()) {
			try {
				new File(dataDir, ".nomedia").createNewFile();
			} catch (IOException e) {
				Logger.error("tag", "Can't create \".nomedia\" file in application external cache directory");
			}
			if (!appCacheDir.mkdirs()) {
				Logger.debug("tag", "Unable to create external cache directory");
				return null;
			}
		}
		return appCacheDir;
	}

	public static String getYestoday() {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, -1);
		return new SimpleDateFormat("yyyy-MM-dd ").format(calendar.getTime());
	}

	/**
	 * The digest becomes a positive BigInteger printed with %032x, so leading zero bytes survive:
	 * a digest starting 0x00 0x0a still gives 32 characters starting "000a". If MD5 is
	 * unavailable, the input comes back unchanged.
	 */
	public static String md5(String string) {
		String returnStr = string;
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("MD5");
			md.update(string.getBytes());
			byte[] b = md.digest();
			BigInteger i = new BigInteger(1, b);
			returnStr = String.format("%1$032x", i);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return returnStr;
	}

	/**
	 * Joins sig, domain, version and json in that order, lowercases the result, URL-encodes it as
	 * UTF-8 and lowercases again so that escapes like %2F become %2f, then applies md5. Any
	 * exception returns null, including a domain that java.net.URI rejects.
	 */
	public static String buildSignature(String domain, String version, String json, String sig) {
		String baseMd5 = null;
		try {
			URI uri = new URI(domain);
			Log.i("intDevice", "uri = " + uri.getScheme() + "://" + uri.getHost());
			StringBuilder sb = new StringBuilder();
			sb.append(sig + domain + version + json);

			baseMd5 = md5(URLEncoder.encode(sb.toString().toLowerCase(Locale.getDefault()), "utf-8").toLowerCase(Locale.getDefault())).toLowerCase(Locale.getDefault());
			return baseMd5;
		} catch (Exception e) {
			return baseMd5;
		}

	}

	public static void shareContent(Activity activity, String title, File file, String shareText) {
		if (file == null)
			ShareCompat.IntentBuilder.from(activity).setType("text/plain").setText(shareText).startChooser();
		else
			ShareCompat.IntentBuilder.from(activity).setType("image/*").setText(shareText).setStream(Uri.fromFile(file)).startChooser();
	}

	/**
	 * Does nothing for a null view, an inactive input method manager or a view with no window
	 * token. MyApplication.inputMethodManager must be set before the first call.
	 */
	public static void hideKeyboard(View v) {
		if (v == null)
			return;
		InputMethodManager imm = MyApplication.inputMethodManager;
		if (imm.isActive())
			if (v.getWindowToken() != null)
				imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public static int getVersionCode(Context context) {
		int code = 0;
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			code = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return code;
	}

	/**
	 * All puts go into one editor and are written only by commit, so if any step throws, such as
	 * toString on a null msgOffTypes, nothing is saved.
	 */
	public static void saveLoginInfo(SigninBean signinBean, Context activity, String tel, String pwd) {
		SharedPreferences preferences = AppPreferences.getDefaultPreferences(activity);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("phonenum", tel);
		editor.putString("passWord", pwd);

		editor.putString("token", signinBean.token);
		editor.putString("userId", signinBean.userId);

		editor.putString("deviceId", signinBean.deviceId);
		editor.putString("deviceType", signinBean.deviceType);
		editor.putString("deviceStatus", signinBean.deviceStatus);
		editor.putString("deviceSimNo", signinBean.deviceSimNo);
		editor.putString("msgOffTypes", signinBean.msgOffTypes.toString());
		editor.putString("vehicleId", signinBean.vehicleId);

		// 推送key使用IMEI
		editor.putString("pushId", getDeviceId(activity));
		editor.putString("demovehicleId", signinBean.demovehicleId);
		editor.putString("demodeviceId", signinBean.demodeviceId);
		editor.putString("demodeviceSimNo", signinBean.demodeviceSimNo);

		editor.putString("hasGPS", signinBean.hasGPS);

		editor.putString("userNickname", signinBean.userNickname);
		editor.putString("smallAvatarUrl", signinBean.smallAvatarUrl);
		editor.commit();
	}

	/**
	 * With min 1 and max 3, "12" and "12.50" match, while "1234", "12." and ".5" do not.
	 */
	public static boolean isNumberInRange(int min, int max, String number) {
		/* to check if number has between min and max integer digits, optionally followed by a decimal part */
		String reg = "^\\d{" + min + "," + max + "}(\\.\\d+)?$";
		return number.matches(reg);
	}

	/**
	 * Trimming comes first, so " -- " also counts.
	 */
	public static boolean isEmptyOrDash(String text) {
		if (text == null) {
			return true;
		}
		text = text.trim();
		return text.equals("") || "--".equals(text);
	}

	/**
	 * Falls back to Context.getCacheDir when storage is not mounted or getExternalCacheDir returns
	 * null.
	 */
	public static File getCacheDirectory(Context context) {
		File appCacheDir = null;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			appCacheDir = getExternalCacheDir(context, "cache");
		}
		return appCacheDir == null ? context.getCacheDir() : appCacheDir;
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the installer. An empty path
	 * returns at once, and exceptions from startActivity are swallowed, so a failure gives the
	 * caller no signal.
	 */
	public static void installApk(Context context, String path) {
		if (TextUtils.isEmpty(path)) {
			return;
		}
		File file = new File(path);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
		}
	}

	public static boolean isSameDay(Date date1, Date date2) {
		SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");
		String time1 = date.format(date1);
		String time2 = date.format(date2);
		return time1.equals(time2);
	}

	/**
	 * Slashes become dashes before parsing. parse reads from the start of the text only, so a
	 * trailing time is ignored, and unparseable text gives false.
	 */
	public static boolean isToday(String time) {
		time = time.replace("/", "-");
		SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");
		boolean is = false;
		try {
			Date t1 = date.parse(time);
			Date t2 = new Date();
			is = isSameDay(t1, t2);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return is;
	}

	/**
	 * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, matching the cases; a parse
	 * failure returns "".
	 */
	public static String getWeekInfo(String time) {
		String info = "";
		time = time.replace("/", "-");
		SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");
		Calendar d = Calendar.getInstance();
		try {
			d.setTime(date.parse(time));
		} catch (ParseException e) {
			e.printStackTrace();
			return info;
		}
		switch (d.get(Calendar.DAY_OF_WEEK)) {
		case 1:
			info = "星期天";
			break;
		case 2:
			info = "星期一";
			break;
		case 3:
			info = "星期二";
			break;
		case 4:
			info = "星期三";
			break;
		case 5:
			info = "星期四";
			break;
		case 6:
			info = "星期五";
			break;
		case 7:
			info = "星期六";
			break;
		}
		return info;
	}

	public static void openLogin(Context context) {
		context.startActivity(new Intent(context, LoginActivity.class));
	}

	// 获取设备Id
	public static String getDeviceId(Context context) {
		// Needs the READ_PHONE_STATE permission; without it the platform throws SecurityException.
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}

	// 获取mac地址
	public static String getMacAddress(Context context) {
		WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		return wm.getConnectionInfo().getMacAddress();
	}

	// 获取IMSI
	public static String getImsi(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSubscriberId();
	}

	/**
	 * "a:b:c" gives "c" and "a:" gives "". Text with no colon, an empty string or null comes back
	 * unchanged.
	 */
	public static String getSubstringAfterColon(String str) {
		if (!TextUtils.isEmpty(str)) {
			int index = str.lastIndexOf(":");
			return index == -1 ? str : str.substring(index + 1);
		}
		return str;
	}

}
