/*
 * Shows the bound vehicle device and asks the server for its ICCID. If preferences mark the device
 * as unbound, a layout with bind and buy buttons is shown instead. The device number comes from
 * the app data store. The "hardwareInfo" request is answered in uiSuccess, which fills the ICCID
 * text. A DeviceStatusChangeEvent repeats the lookup for the new device number.
 */
package com.tordalia.v360.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordalia.oxygen.net.NetMessageInfo;
import com.tordalia.v360.MyApplication;
import com.tordalia.v360.base.BaseActivity;
import com.tordalia.v360.bean.HardwareInfoBean;
import com.tordalia.v360.event.DeviceStatusChangeEvent;
import com.tordalia.v360.net.PackagePostData;
import com.tordalia.v360.prefs.AppPreferences;
import com.tordalia.v360c.lushang.R;

import de.greenrobot.event.EventBus;

public class HardWareInfoActivity extends BaseActivity {
	private int status = 0;
	private TextView deviceNumber, deviceIccid;
	private LinearLayout deviceInfoLayout;
	private RelativeLayout unbindedLayout;

	/**
	 * Sends the data-store token and the given device number. The response is parsed into
	 * HardwareInfoBean under the name "hardwareInfo", which uiSuccess checks for.
	 */
	public void requestHardwareInfo(String deviceNum) {
		String param = PackagePostData.hardwareInfo(MyApplication.getDataStore().token, deviceNum);
		netHelper.netPost("hardwareInfo", MyApplication.baseUrl, param,
				HardwareInfoBean.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.change_carmachine_btn:
			startActivity(new Intent(this, ChangeDeviceActivity.class));
			break;
		case R.id.bindbtn:
			startActivity(new Intent(this, BindVehicleDeviceActivity.class));
			break;
		case R.id.Buybtn:
			startActivity(new Intent(this, EquipmentPurchaseActivity.class));
			break;
		}
		// Called after the switch for every click, so base-class buttons keep working.
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hardware);
		setTitleText(getString(R.string.device_info));
		deviceInfoLayout = (LinearLayout) findViewById(R.id.device_info);
		unbindedLayout = (RelativeLayout) findViewById(R.id.unbindedlayout);

		deviceNumber = (TextView) findViewById(R.id.device_number);
		deviceIccid = (TextView) findViewById(R.id.device_number_iccid);

		findViewById(R.id.bindbtn).setOnClickListener(this);
		findViewById(R.id.Buybtn).setOnClickListener(this);

		// Chooses one of the two layouts once, at creation. Only the bound branch fills the number
		// and starts a request.
		if (!AppPreferences.isDeviceUnbound(this)) {
			unbindedLayout.setVisibility(View.GONE);
			deviceInfoLayout.setVisibility(View.VISIBLE);
			String deviceNum = MyApplication.getDataStore().deviceId;
			deviceNumber.setText(deviceNum);
			requestHardwareInfo(MyApplication.getDataStore().deviceId);
		} else {
			deviceInfoLayout.setVisibility(View.GONE);
			unbindedLayout.setVisibility(View.VISIBLE);
		}
		findViewById(R.id.change_carmachine_btn).setOnClickListener(this);
		// Registered after the views are found, so the event handler can write to deviceNumber;
		// unregistered in onDestroy.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Re-reads the number from the data store after a device change and refreshes the ICCID. The
	 * layout visibility set in onCreate is not changed.
	 */
	public void onEvent(DeviceStatusChangeEvent event) {
		String deviceNum = MyApplication.getDataStore().deviceId;
		deviceNumber.setText(deviceNum);
		requestHardwareInfo(deviceNum);
	}

	@Override
	public void uiSuccess(NetMessageInfo netMessageInfo) {
		// The cast relies on the "hardwareInfo" request having been posted with HardwareInfoBean
		// as its response class.
		super.uiSuccess(netMessageInfo);
		if ("hardwareInfo".equals(netMessageInfo.threadName)) {
			HardwareInfoBean data = (HardwareInfoBean) netMessageInfo.responsebean;
			deviceIccid.setText(data.iccid);
		}
	}
}
