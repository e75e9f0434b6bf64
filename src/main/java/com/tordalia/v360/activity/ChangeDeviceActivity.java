/*
 * Replaces the user's device: the id is typed in or read from a barcode scan, confirmed in a
 * dialog, then sent in two chained requests. bindDeviceUser goes first; on success the device id,
 * type and SIM number are saved to preferences and bindDeviceVehicle follows. That second
 * request's success broadcasts a DeviceStatusChangeEvent and closes the screen. Each reply is
 * routed by its thread name, and both requests read the deviceId field, which the bind button and
 * the scan result overwrite.
 */
package com.tordalia.v360.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.tordalia.oxygen.net.BaseBean;
import com.tordalia.oxygen.net.NetMessageInfo;
import com.tordalia.v360.MyApplication;
import com.tordalia.v360.base.BaseActivity;
import com.tordalia.v360.bean.BindDeviceUserBean;
import com.tordalia.v360.event.DeviceStatusChangeEvent;
import com.tordalia.v360.net.PackagePostData;
import com.tordalia.v360.prefs.AppPreferences;
import com.tordalia.v360.utils.ToastUtils;
import com.tordalia.v360.widget.ConfirmDialog;
import com.tordalia.v360c.lushang.R;
import com.google.zxing.client.android.CaptureActivity;

public class ChangeDeviceActivity extends BaseActivity {

	private Button				bindButton;
	private EditText			deviceIdInput;
	private Button				scanButton;

	/**
	 * Holds the last id from the input box or the scanner; both chained requests read it, so it
	 * has to stay the same between them.
	 */
	String						deviceId;
	ImageView					guideImage;
	Bitmap						bitmap		= null;

	@SuppressLint("HandlerLeak")
	Handler						guideImageHandler	= new Handler() {
												@SuppressWarnings("deprecation")
												@SuppressLint("NewApi")
												@Override
												public void handleMessage(Message msg) {
														if (bitmap!=null) {
															// setBackground exists only from API 16; older
															// versions use setBackgroundDrawable, and both
															// branches apply the same full-width, wrap-height
															// layout.
															if(Build.VERSION.SDK_INT >= 16){
																LayoutParams params =  guideImage.getLayoutParams();
																params.height = LayoutParams.WRAP_CONTENT;//根据屏幕宽度自动变化
																params.width = LayoutParams.MATCH_PARENT;
																guideImage.setLayoutParams(params);
																
																guideImage.setBackground(new BitmapDrawable(bitmap));
															}else{
																LayoutParams params =  guideImage.getLayoutParams();
																params.height = LayoutParams.WRAP_CONTENT;
																params.width = LayoutParams.MATCH_PARENT;
																guideImage.setLayoutParams(params);
																
																guideImage.setBackgroundDrawable(new BitmapDrawable(bitmap));
															}
														}
												}
											};

	private Runnable			refreshRunnable	= new Runnable() {
												@Override
												public void run() {
													guideImageHandler.sendEmptyMessage(0);
												}
											};

	/**
	 * 绑定设备到用户
	 * 
	 * @param deviceId
	 */
	public void bindDeviceUser(String deviceId) {
		showProgress("bindDeviceUser");
		String bindDeviceString = PackagePostData.getBindDeviceString(MyApplication.getDataStore().token, MyApplication.getDataStore().userId, deviceId);
		// The thread name given here is what uiSuccess and uiError compare to tell the two
		// requests apart; the reply is parsed into BindDeviceUserBean for its device type and SIM
		// number.
		netHelper.netPost("bindDeviceUser", MyApplication.baseUrl, bindDeviceString, BindDeviceUserBean.class);
	}

	/**
	 * 绑定设备到车辆
	 * 
	 * @param deviceId
	 */
	public void bindDeviceVehicle(String deviceId) {
		showProgress("bindDeviceVehicle");
		// Uses the vehicleId held in the shared data store, not one chosen on this screen.
		String bindDeviceVehicleString = PackagePostData.getBindDeviceVehicleString(MyApplication.getDataStore().token, MyApplication.getDataStore().vehicleId, deviceId);
		netHelper.netPost("bindDeviceVehicle", MyApplication.baseUrl, bindDeviceVehicleString, BaseBean.class);
	}


	@Override
	public void InterruptNet(String threadName) {
		super.InterruptNet(threadName);
	}
	
	private void setListeners() {
		bindButton.setOnClickListener(this);
		scanButton.setOnClickListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (intent != null) {
			deviceId = intent.getStringExtra("SCAN_RESULT");
			deviceIdInput.setText("" + deviceId);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.scan:
				Intent scanIntent = new Intent(ChangeDeviceActivity.this, CaptureActivity.class);
				// Request code 1 is not checked when the result comes back.
				startActivityForResult(scanIntent, 1);
				break;
			case R.id.bind:
				deviceId = deviceIdInput.getText().toString().trim();
				// Input that is only whitespace trims to empty and is rejected here, before any
				// dialog.
				if (TextUtils.isEmpty(deviceId)) {
					Toast.makeText(ChangeDeviceActivity.this, "请输入正确的设备编号", Toast.LENGTH_SHORT).show();
					return;
				}
				final ConfirmDialog confirmDialog = new ConfirmDialog(ChangeDeviceActivity.this, "确定要更换设备？");
				// Nothing is sent from this click; what happens on confirm is handled by
				// DeviceChangeConfirmListener, which receives the activity and the dialog.
				confirmDialog.setConfirmListener(new DeviceChangeConfirmListener(ChangeDeviceActivity.this, confirmDialog));
				confirmDialog.show();
				break;
			default:
				break;
		}
		super.onClick(v);
	}

	private void bindViews() {
		bindButton = (Button) findViewById(R.id.bind);
		scanButton = (Button) findViewById(R.id.scan);
		deviceIdInput = (EditText) findViewById(R.id.device_id);
		guideImage = (ImageView)findViewById(R.id.san_guide);
		// The guide image update is posted, so it runs after onCreate has finished.
		guideImageHandler.post(refreshRunnable);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_device_activity);
		setTitleText(getString(R.string.change_carmachine));
		bindViews();
		setListeners();
	}
	

	@Override
	public void uiError(NetMessageInfo netMessageInfo) {
		if ("bindDeviceUser".equals(netMessageInfo.threadName)) {
			// A bindDeviceUser error with result 49 is not shown; the flow goes on to
			// bindDeviceVehicle as after a success, but without saving the device type or SIM
			// number. Any other result gets the default error handling.
			if(((BindDeviceUserBean)netMessageInfo.responsebean).result==49){
				bindDeviceVehicle(deviceId);
			}else{
				super.uiError(netMessageInfo);
			}
		} else if ("bindDeviceVehicle".equals(netMessageInfo.threadName)) {
			super.uiError(netMessageInfo);
		}
	}

	@Override
	public void uiFailure(NetMessageInfo netMessageInfo) {
		super.uiFailure(netMessageInfo);
	}

	@Override
	public void uiFinish(NetMessageInfo netMessageInfo) {
		super.uiFinish(netMessageInfo);
	}

	@Override
	public void uiSuccess(NetMessageInfo netMessageInfo) {
		if ("bindDeviceUser".equals(netMessageInfo.threadName)) {
			BindDeviceUserBean bean = (BindDeviceUserBean) netMessageInfo.responsebean;
			// A null bean ends the chain: nothing is saved and bindDeviceVehicle is not sent.
			if (bean != null) {
				// 非第一次绑定的,先将设备与车辆绑定
				SharedPreferences preference = AppPreferences.getDefaultPreferences(ChangeDeviceActivity.this);
				SharedPreferences.Editor editor = preference.edit();
				editor.putString("deviceId", deviceId);
				editor.putString("deviceType", bean.deviceType);
				editor.putString("deviceSimNo", bean.deviceSimNo);
				editor.commit();
				// The vehicle bind is sent only after the preferences are committed, so the saved
				// id matches the one sent.
				bindDeviceVehicle(deviceId);
			}
		} else if ("bindDeviceVehicle".equals(netMessageInfo.threadName)) {
			// 设备绑定成功
			de.greenrobot.event.EventBus.getDefault().post(new DeviceStatusChangeEvent());
			ToastUtils.showToast(this, "更换成功！", Toast.LENGTH_LONG);
			finish();
		}
	}

}
