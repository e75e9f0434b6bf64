package com.tordalia.v360;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.view.inputmethod.InputMethodManager;

import com.tordalia.oxygen.log.AppInitializer;
import com.tordalia.v360.kaolafm.api.Playlist;
import com.tordalia.v360.kaolafm.player.PlayerControl;
import com.tordalia.v360.kaolafm.player.PlayerListener;
import com.tordalia.v360.prefs.AppPreferences;
import com.tordalia.v360.prefs.InitConfig;
import com.tordalia.v360.service.LoadLogisticsAreaListService;
import com.tordalia.v360.service.MessageService;
import com.tordalia.v360.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class MyApplication extends Application {
	private static AppPreferences dataStore;
	private static InitConfig databaseHelper;
	public static final String deviceModel = Build.MODEL;
	public static final String sdkVersion = Build.VERSION.SDK;
	private static Map<String, Object> sessionData = new HashMap<String, Object>();
	public static Context appContext;
	public static boolean audioPlaying = false;
	public static boolean mobilePlayConfirmed = false;
	public static int launchCount = 0;
	public static String baseUrl;

	public static String qaPageUrl;
	public static String edaijiaUrl;
	public static String deviceId;
	public static String deviceNumber;
	public static String deviceSerial;
	public static InputMethodManager inputMethodManager;
	public static MyApplication instance;
	PlayerControl player;
	PendingIntent alarmIntent;
	String logTag = MyApplication.class.getSimpleName();
	PlayerListener playerListener;
	private PlayerControl localPlayerControl;
	Playlist playlist;

	// Returns the value stored under key and removes it.
	public static Object takeSessionData(String key) {
		Object value = sessionData.get(key);
		if (value != null)
			sessionData.remove(key);
		return value;
	}

	public static void putSessionData(String key, Object value) {
		sessionData.put(key, value);
	}

	public static AppPreferences getDataStore() {
		if (dataStore == null) {
			dataStore = new AppPreferences(AppPreferences.getDefaultPreferences(appContext));
		}
		return dataStore;
	}

	public static InitConfig getDatabaseHelper() {
		if (databaseHelper == null) {
			databaseHelper = new InitConfig(appContext);
		}
		return databaseHelper;
	}

	public static MyApplication getInstance() {
		return instance;
	}

	public static MyApplication getApplicationInstance() {
		return instance;
	}

	/**
	 * Selects the server environment from the "SCENE" meta-data and loads the server URLs.
	 */
	public void loadServerConfig() {
		try {
			ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			String metaValue = ai.metaData.getString("SCENE");
			if ("dev".equalsIgnoreCase(metaValue))
				ServerConfig.setEnvironment(ServerConfig.ENV_DEV);
			else if ("release".equalsIgnoreCase(metaValue))
				ServerConfig.setEnvironment(ServerConfig.ENV_RELEASE);
			else if ("test".equalsIgnoreCase(metaValue))
				ServerConfig.setEnvironment(ServerConfig.ENV_TEST);

			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			ServerConfig.setAppVersion(packageInfo.versionName);
			baseUrl = ServerConfig.getProperty("base_url");
			edaijiaUrl = ServerConfig.getProperty("edaijia_url");
			qaPageUrl = baseUrl + "/qa.html";
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	public void setPlayer(PlayerControl player) {
		this.player = player;
	}

	public void setPlayerListener(PlayerListener playerListener) {
		getLocalPlayerControl().bindPlayerListener(playerListener);
	}

	public void startLogisticsAreaService() {
		Intent i = new Intent(this, LoadLogisticsAreaListService.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startService(i);
	}

	public void scheduleMessageService() {
		Intent intent = new Intent(this, MessageService.class);
		alarmIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), 2 * 60 * 1000, alarmIntent);
	}

	public PlayerControl getLocalPlayerControl() {
		if (localPlayerControl == null) {
			localPlayerControl = new LocalPlayerControl(this);
		}
		return localPlayerControl;
	}

	public PlayerListener getPlayerListener() {
		return playerListener;
	}

	/**
	 * @return the playlist
	 */
	public Playlist getPlaylist() {
		return playlist;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		appContext = getApplicationContext();
		loadServerConfig();
		AppInitializer.init(getApplicationContext());
		dataStore = new AppPreferences(AppPreferences.getDefaultPreferences(this));
		databaseHelper = new InitConfig(getApplicationContext());
		deviceId = AppUtils.getDeviceId2(getApplicationContext());
		deviceNumber = AppUtils.getMacAddress2(getApplicationContext());
		deviceSerial = AppUtils.getImsi(getApplicationContext());
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}
}
