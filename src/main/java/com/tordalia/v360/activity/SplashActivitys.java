/*
 * Runs the startup chain behind the splash screen. It fetches the vehicle dictionary, then the
 * init configuration, and stores both in preferences. Next it either shows a help pager, when the
 * app's version code differs from the stored one, or signs in with the saved credentials. Replies
 * arrive in uiSuccess and uiError, keyed by the thread name given to netPost, so each step starts
 * the next one from its callback. The account and password fields carry the credentials from
 * attemptSignin to the signin success handler. Leaving for the login screen is held back until at
 * least 2000 ms after startTime.
 */
package com.tordalia.v360.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.tordalia.oxygen.download.ApkDownloadTask;
import com.tordalia.oxygen.log.JsonParser;
import com.tordalia.oxygen.dialog.CustomDialog;
import com.tordalia.oxygen.net.NetMessageInfo;
import com.tordalia.v360.MyApplication;
import com.tordalia.v360.base.BaseActivity;
import com.tordalia.v360.bean.GetVehicleDictionaryBean;
import com.tordalia.v360.bean.InitBean;
import com.tordalia.v360.bean.SigninBean;
import com.tordalia.v360.kaolafm.net.HttpDataFactory;
import com.tordalia.v360.kaolafm.net.KaoLaNetHelp;
import com.tordalia.v360.net.PackagePostData;
import com.tordalia.v360.prefs.AppPreferences;
import com.tordalia.v360.prefs.InitConfig;
import com.tordalia.v360.utils.AppUtils;
import com.tordalia.v360c.lushang.R;

/**
 * 进入加载页面,如果检测到跨版本,显示引导页, 否则自动登录或出现登录页面
 *
 */
public class SplashActivitys extends BaseActivity {
	/**
	 * Set at the end of onCreate; navigateAfterSplash measures the elapsed splash time against it.
	 */
	private long startTime = 0;
	private long currentTime = 0;
	/**
	 * Matched in onActivityResult to recognise the help pager's result.
	 */
	private static int MAIN_REQUEST_CODE = 300;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTranslucentStatus(false);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.splash);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// 设置全屏显示
		requestVehicleDictionary();// 车辆目录
		// Activation is sent only when no openId is stored, and it runs alongside the dictionary
		// and init chain rather than inside it.
		if (preferences.getString("openId", "").equals("")) {
			postActivation();
		}
		// Recorded after the requests are issued, so the minimum splash time counts from this
		// point.
		startTime = System.currentTimeMillis();
	}

	/**
	 * Written by attemptSignin and read when the "signin" reply succeeds, so they must be set
	 * before that request is posted.
	 */
	String account;
	String password;

	private void requestVehicleDictionary() {
		// The stored md5 goes out with the request; the reply's md5 and data are saved in
		// uiSuccess.
		String postData = PackagePostData.getVehicleDictionary(MyApplication.getDataStore().md5);
		netHelper.netPost("getVehicleDictionary", MyApplication.baseUrl, postData, GetVehicleDictionaryBean.class);
	}
	
	public void postActivation(){
		RequestParams params = HttpDataFactory.initDevice(this);
		KaoLaNetHelp.post("http://open.kaolafm.com/v1/app/active", params, new SplashTestResponseHandler(SplashActivitys.this));
	}
	
	public void postKaolaInit(){
		RequestParams params = HttpDataFactory.initApplication(this);
		KaoLaNetHelp.post("http://open.kaolafm.com/v1/app/init", params, new SplashInitResponseHandler(SplashActivitys.this));
		
	}

	@Override
	public void uiSuccess(NetMessageInfo netMessageInfo) {
		super.uiSuccess(netMessageInfo);
		// Dictionary success saves the md5 and the bean as JSON, then continues with init. Init
		// success goes to saveInitData. Signin success saves the login data, schedules the message
		// service and opens MainTabActivity, finishing the splash so Back does not return to it.
		if ("getVehicleDictionary".equals(netMessageInfo.threadName)) {
			GetVehicleDictionaryBean bean = (GetVehicleDictionaryBean) netMessageInfo.responsebean;
			SharedPreferences.Editor editor = AppPreferences.getDefaultPreferences(this).edit();
			editor.putString("md5", bean.md5);
			editor.putString("dictionaryData", JsonParser.toJson(bean));
			// commit writes synchronously, so the dictionary is stored before the init request is
			// issued.
			editor.commit();
			requestInit();
		} else if ("init".equals(netMessageInfo.threadName)) {
			saveInitData((InitBean) netMessageInfo.responsebean);
		} else if ("signin".equals(netMessageInfo.threadName)) {
			AppUtils.saveLoginInfo((SigninBean) netMessageInfo.responsebean, this, account, password);
			((MyApplication) getApplication()).scheduleMessageService();
			Intent intent = new Intent();
			intent.setClass(SplashActivitys.this, MainTabActivity.class);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public void uiError(NetMessageInfo netMessageInfo) {
		if ("getVehicleDictionary".equals(netMessageInfo.threadName)) {
			// A failed dictionary request does not stop startup; init is still requested.
			requestInit();
		} else if ("init".equals(netMessageInfo.threadName)) {
			InitBean initBean = (InitBean) netMessageInfo.responsebean;
			// A result of 65535 leads to an update dialog; any other result shows the note, whose
			// only button finishes the activity. An empty or dash isForce counts as 0, so "0" or
			// "" gives the optional dialog and "1" gives the forced one.
			if (initBean.result == 65535) {
				int isForce = AppUtils.isEmptyOrDash(initBean.isForce) ? 0 : Integer.parseInt(initBean.isForce);// isForce是否强制更新，
																													// 0：否
				if (isForce == 0) {// 选择更新
					showOptionalUpdateDialog(initBean);
				} else {
					showForceUpdateDialog(initBean);
				}
			} else {
				showRemindDialog(initBean.note);
			}
		} else if ("signin".equals(netMessageInfo.threadName)) {
			// A failed signin falls back to the login screen after the base error handling.
			super.uiError(netMessageInfo);
			navigateAfterSplash();
		}
	}

	@Override
	public void uiFailure(NetMessageInfo netMessageInfo) {
		// Any transport failure ends in the remind dialog, whose only button finishes the
		// activity, so startup stops there.
		dismissProgress();
		showRemindDialog(getString(netMessageInfo.errorsId));
	}

	private void requestInit() {
		String postData = PackagePostData.init();
		netHelper.netPost("init", MyApplication.baseUrl, postData, InitBean.class);
	}

	/**
	 * The dialog cannot be cancelled, so the user must pick a button; both continue through
	 * saveInitData, and the positive one starts the download first.
	 */
	private void showOptionalUpdateDialog(final InitBean initBean) {
		final CustomDialog customDialog = new CustomDialog(this);
		customDialog.setTitleText(getString(R.string.update_tip));
		customDialog.setCancelable(false);
		customDialog.setContentText(getString(R.string.update_new_version));
		customDialog.setPositiveListener(new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				customDialog.dismiss();
				downloadUpdate(initBean);
				saveInitData(initBean);
			}
		});
		customDialog.setNegativeButton(R.string.skip, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				customDialog.dismiss();
				saveInitData(initBean);
			}
		});

		customDialog.show();
	}

	public void showForceUpdateDialog(final InitBean initBean) {
		final CustomDialog customDialog = new CustomDialog(this);
		customDialog.setTitleText(getString(R.string.update_tip));
		customDialog.setCancelable(false);
		customDialog.setContentText(getString(R.string.update_force_version));
		// An empty negative text leaves only the update button, so the user cannot skip it.
		customDialog.setNegativeText("");
		customDialog.setPositiveListener(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				customDialog.dismiss();
				downloadUpdate(initBean);
				saveInitData(initBean);
			}
		});

		customDialog.show();
	}

	public void showRemindDialog(String note) {
		final CustomDialog customDialog = new CustomDialog(this);
		customDialog.setTitleText(getString(R.string.remind));
		customDialog.setCancelable(false);
		customDialog.setContentText(note);
		customDialog.setNegativeText("");
		customDialog.setPositiveListener(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				customDialog.dismiss();
				finish();
			}
		});

		customDialog.show();
	}

	/*
	 * 下载最新Apk.
	 */
	void downloadUpdate(InitBean initBean) {
		// The URL comes from the init reply, and the file is saved under the name "updata.apk".
		String downloadUrl = initBean.filePath;
		Log.e(className, "update filepath=" + downloadUrl);
		ApkDownloadTask task = new ApkDownloadTask(this);
		task.execute(downloadUrl, "updata.apk");
		task.setToastCallback(new ApkDownloadTask.ToastCallback() {

			@Override
			public void toast(final String message) {
				// runOnUiThread puts the toast on the main thread, whatever thread the task calls
				// back on.
				SplashActivitys.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(SplashActivitys.this, message, Toast.LENGTH_SHORT).show();

					}
				});

			}
		});
	}

	final void saveInitData(InitBean initBean) {
		// Copies the init fields into InitConfig preferences, commits them, reloads the config,
		// and then picks the next startup step.
		boolean refreshLogisticsAreas = false;
		SharedPreferences.Editor preferences = InitConfig.getPrefs(SplashActivitys.this).edit();
		preferences.putString("filePath", initBean.filePath);
		preferences.putString("fileSize", initBean.fileSize);
		preferences.putString("version", initBean.version);
		preferences.putString("modifyDes", initBean.modifyDes);
		preferences.putString("isForce", initBean.isForce);
		preferences.putString("termsUrl", initBean.termsUrl);
		preferences.putString("purchaseUrl", initBean.purchaseUrl);
		preferences.putString("iconUrlPrefix", initBean.iconUrlPrefix);
		preferences.putString("advertiseVideoUrl", initBean.advertiseVideoUrl);
		preferences.putString("recommendUrl", initBean.recommendUrl);
		preferences.putString("appShare", initBean.appShare);
		preferences.putString("hotrecommendUrl", initBean.hotrecommendUrl);
		preferences.putString("modAdaptUrl", initBean.modAdaptUrl);

		// The cached logistics list is cleared only when the reply carries an md5 that differs
		// from the stored one; a null md5 keeps the cache.
		if (initBean.logisticsAreaListMd5 != null && !(initBean.logisticsAreaListMd5.equals(MyApplication.getDataStore().logisticsAreaListMd5))) {
			// 物流地域数据库需要更新了
			refreshLogisticsAreas = true;
			preferences.putString("LogisticsAreaList", "");
		}

		preferences.commit();
		MyApplication.getInitConfig().loadConfig();
		if(refreshLogisticsAreas){
			// The refresh service is started only after commit and loadConfig have run.
			getMyApplication().startLogisticsAreaService();
		}

		// On a version change the help pager opens instead of sign-in; its RESULT_OK later leads
		// to navigateAfterSplash, so this path never signs in automatically.
		if (isVersionChanged()) {
			openMainHelp();
		} else {
			startSignin(MyApplication.getDataStore().phoneNum, MyApplication.getDataStore().password);
		}
	}

	/**
	 * Any difference counts, including a lower current version code than the stored one.
	 */
	private boolean isVersionChanged() {
		int lastVersionCode = MyApplication.getDataStore().lastVersionCode;
		int versionCode = AppUtils.getVersionCode(getBaseContext());
		if (versionCode != lastVersionCode) {
			return true;
		} else {
			return false;
		}
	}

	private void startSignin(String username, String password) {
		// The device token is always null on this path.
		String deviceToken = null;
		attemptSignin(username, password, deviceToken);
	}

	private void attemptSignin(String username, String password, String deviceToken) {
		this.account = username;
		this.password = password;
		// Missing or dash credentials skip sign-in and go straight to the login screen.
		if (AppUtils.isEmptyOrDash(this.account) || AppUtils.isEmptyOrDash(this.password)) {
			navigateAfterSplash();
			return;
		}

		postSigninRequest(this.account, this.password, deviceToken);
	}

	private void postSigninRequest(String username, String password, String deviceToken) {
		String postData = PackagePostData.signin(username, password, MyApplication.getDataStore().pushId, "" + MyApplication.getDataStore().firstOpen, deviceToken);
		// The reply is still dispatched by the thread name "signin".
		postRequest("signin", postData, SigninBean.class);
	}

	private void navigateAfterSplash() {
		currentTime = System.currentTimeMillis();
		// Example: a signin error 1500 ms after startTime posts the login launch with a delay of
		// 2000 + start - current = 500 ms; at 2500 ms elapsed it opens LoginActivity at once.
		if(currentTime - startTime >= 2000){
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
		}else{
			Handler handler = new Handler();
			Runnable runnable = new LaunchLoginRunnable(this);
			handler.postDelayed(runnable, 2000 + startTime - currentTime);
		}
	}

	private void openMainHelp() {
		Intent intent = new Intent(this, MainHelpPagerActivity.class);
		startActivityForResult(intent, MAIN_REQUEST_CODE);
		// Zero animations remove the transition into the help pager.
		overridePendingTransition(0, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK continues startup; any other result leaves the splash screen where it is.
		if (requestCode == MAIN_REQUEST_CODE && resultCode == RESULT_OK) {
			navigateAfterSplash();
		}
	}

}
