/*
 * Mirrors the default shared preferences into public fields for account, device and vehicle data.
 * The constructor registers itself as a change listener and loads every field; after that, any
 * change to any key reloads all fields, so the fields follow the stored values. finalize
 * unregisters the listener. The static helpers read the bind state straight from the default
 * preferences without needing an instance.
 */
package com.tordalia.v360.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.tordalia.oxygen.log.Logger;

/***
 * 应用首选项
 * 
 */
public class AppPreferences implements SharedPreferences.OnSharedPreferenceChangeListener {
	/**
	 * Log tag taken from the runtime class, so a subclass logs under its own name.
	 */
	public String TAG = getClass().getSimpleName();

	private final SharedPreferences prefs;

	/***
	 * 手机号码
	 */
	public String phoneNum;
	/***
	 * 密码
	 */
	public String password;
	/***
	 * 令牌
	 */
	public String token;
	/***
	 * 用户id
	 */
	public String userId;
	/***
	 * 设备id
	 */
	public String deviceId;
	/***
	 * 设备类型
	 */
	public String deviceType;
	/***
	 * 设备状态
	 */
	public String deviceStatus;

	/***
	 * 设备sim卡
	 */
	public String deviceSimNo;

	/***
	 * 体验设备id
	 */
	public String demoDeviceId;
	/***
	 * 体验设备sim卡
	 */
	public String demoDeviceSimNo;
	/***
	 * 车辆ID
	 */
	public String vehicleId;
	/***
	 * 运维类型（车辆运维，设备运维）
	 */
	public String msgOffTypes;
	/***
	 * 推送用标签
	 */
	public String pushId;

	public String lpno;

	public String vin;

	public String engineNum;

	public String brandId;
	public String brandName;
	public String seriesId;
	public String seriesName;
	public String displacement;
	public String transmissionType;
	public String fuelType;
	/***
	 * 四S店电话
	 */
	public String foursServiceTel;
	/***
	 * 承保保险公司电话
	 */
	public String insuranceTel;
	/***
	 * 车辆总公里
	 */
	public String totalMile;
	/***
	 * 审核时间
	 */
	public String auditTime;
	/***
	 * 本车辆不支持的改装项
	 */
	public String notModProList;
	/***
	 * 车型、违章数据的md5
	 */
	public String md5;
	/***
	 * 车型信息数据
	 */
	public String dictionaryData;
	/***
	 * 数据配置，0=车型，1=车型+违章
	 */
	public int dataType;// 'vehicle':0
	/***
	 * 上家车牌logo url
	 */
	public String lpnoLogo;
	/***
	 * 车辆是否为GPS状态（车辆GPS=1，设备GPS=0）
	 */
	public String hasGps;
	/***
	 * 用户昵称
	 */
	public String userNickname;
	/***
	 * 小头像的地址
	 */
	public String smallAvatarUrl;

	/***
	 * 上次首先开启应用
	 */
	public int firstOpen;

	/***
	 * 上次应用程序的versionCode
	 */
	public int lastVersionCode;
	/***
	 * logisticsArea的md5
	 */
	public String logisticsAreaListMd5;

	/***
	 * 构造函数
	 */
	public AppPreferences(final SharedPreferences prefs) {
		this.prefs = prefs;
		// Registered before the first load so a change arriving during construction still triggers
		// a reload.
		this.prefs.registerOnSharedPreferenceChangeListener(this);
		loadPreferences(this.prefs);
	}

	/***
	 * 得到默认的参数文件
	 */
	public static SharedPreferences getDefaultPreferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	/***
	 * 加载应用首选项
	 */
	private void loadPreferences(SharedPreferences sharedPreferences) {
		// Keys are case-sensitive and some differ from the field names, such as phonenum,
		// passWord, demodeviceId and hasGPS; writers must use the same spellings.
		phoneNum = sharedPreferences.getString("phonenum", "");
		password = sharedPreferences.getString("passWord", "");
		token = sharedPreferences.getString("token", "");
		userId = sharedPreferences.getString("userId", "");
		deviceId = sharedPreferences.getString("deviceId", "");
		deviceType = sharedPreferences.getString("deviceType", "");
		deviceStatus = sharedPreferences.getString("deviceStatus", "");
		deviceSimNo = sharedPreferences.getString("deviceSimNo", "");
		demoDeviceId = sharedPreferences.getString("demodeviceId", "");
		demoDeviceSimNo = sharedPreferences.getString("demodeviceSimNo", "");
		vehicleId = sharedPreferences.getString("vehicleId", "");
		msgOffTypes = sharedPreferences.getString("msgOffTypes", "");
		pushId = sharedPreferences.getString("pushId", "");
		// Missing keys fall back to these defaults: empty strings, firstOpen 1, last_versionCode
		// 0, and dataType 1 below.
		firstOpen = sharedPreferences.getInt("firstOpen", 1);
		lastVersionCode = sharedPreferences.getInt("last_versionCode", 0);

		lpno = sharedPreferences.getString("lpno", "");
		vin = sharedPreferences.getString("vin", "");
		engineNum = sharedPreferences.getString("engineNum", "");
		brandId = sharedPreferences.getString("brandId", "");
		brandName = sharedPreferences.getString("brandName", "");
		seriesId = sharedPreferences.getString("seriesId", "");
		seriesName = sharedPreferences.getString("seriesName", "");
		displacement = sharedPreferences.getString("displacement", "");
		transmissionType = sharedPreferences.getString("transmissionType", "");
		fuelType = sharedPreferences.getString("fuelType", "");
		foursServiceTel = sharedPreferences.getString("foursServiceTel", "");
		insuranceTel = sharedPreferences.getString("insuranceTel", "");
		totalMile = sharedPreferences.getString("totalMile", "");
		auditTime = sharedPreferences.getString("auditTime", "");
		notModProList = sharedPreferences.getString("notModProList", "");
		md5 = sharedPreferences.getString("md5", "");
		dictionaryData = sharedPreferences.getString("dictionaryData", "");
		dataType = sharedPreferences.getInt("dataType", 1);
		// The logo key is prefixed with userId, so it must be read after userId is loaded above;
		// with no user stored, the key is just _lpnologo.
		lpnoLogo = sharedPreferences.getString(userId+"_lpnologo", "");
		hasGps = sharedPreferences.getString("hasGPS", "");
		userNickname = sharedPreferences.getString("userNickname", "");
		smallAvatarUrl = sharedPreferences.getString("smallAvatarUrl", "");
		logisticsAreaListMd5= sharedPreferences.getString("logisticsAreaListMd5", "");
	}

	/***
	 * 获取设备绑定状态
	 * 
	 * @return 0=未绑定，1=体验绑定，2=商业绑定
	 */
	public static int getDeviceBindState(Context context) {
		// Opens a fresh preferences handle, so it works without an AppPreferences instance and
		// sees the current stored values.
		SharedPreferences pref = getDefaultPreferences(context);
		String deviceid = pref.getString("deviceId", "");
		String status = pref.getString("deviceStatus", "");// '10'已经绑定
		// Example: status "10" with deviceId "" gives 1, status "10" with "A1" gives 2, and any
		// other status, including a missing one, gives 0 whatever the id.
		if ("10".equals(status)) {
			if ("".equals(deviceid)) {
				return 1;
			} else {
				return 2;
			}
		} else {
			return 0;
		}
	}

	/***
	 * 是否为体验绑定（演示设备，无自己的设备）
	 */
	public static boolean isDeviceBound(Context context) {
		// True only for the trial binding; callers treat it as the demo state.
		return getDeviceBindState(context) == 1;
	}

	/***
	 * 是否未绑定任何设备（既无体验绑定，也无自己的设备）
	 */
	public static boolean isDeviceUnbound(Context context) {
		// A device bound in the app is stored with status "-1" and its id, so the id counts too.
		return getDeviceBindState(context) == 0 && "".equals(getDefaultPreferences(context).getString("deviceId", ""));
	}

	@Override
	protected void finalize() {
		// Runs only when the garbage collector finalizes this object, so registration lasts at
		// least as long as the instance is reachable.
		this.prefs.unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		Logger.debug(TAG, "onSharedPreferenceChanged(): " + key);
		// Reloads every field from the registered prefs, regardless of which key changed or which
		// preferences object is passed in.
		loadPreferences(prefs);
	}

}
