/*
 * Lets the user switch push notifications on or off for each alarm type, and reports the result of
 * a vehicle mileage update. With a bound vehicle, it loads the server's list of switched-off type
 * ids ("getMsgPushSetting"), marks each AlarmType's status "0" or "1" and redraws the adapter.
 * Tapping a type records its index and sends the full list of switched-off ids ("setMsgPush"); a
 * failed send flips that type back. Without a vehicle id, or when the device is unbound, only the
 * bind and buy buttons show.
 */
package com.tordalia.v360.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tordalia.oxygen.widget.DateSelectDialog;
import com.tordalia.oxygen.net.BaseBean;
import com.tordalia.oxygen.net.NetMessageInfo;
import com.tordalia.v360.MyApplication;
import com.tordalia.v360.adapter.MaintenanceListener;
import com.tordalia.v360.adapter.MessageTypeAdapter;
import com.tordalia.v360.adapter.TypeClickListener;
import com.tordalia.v360.base.BaseActivity;
import com.tordalia.v360.bean.GetMsgPushSettingBean;
import com.tordalia.v360.message.AlarmType;
import com.tordalia.v360.net.PackagePostData;
import com.tordalia.v360.prefs.AppPreferences;
import com.tordalia.v360.utils.AppUtils;
import com.tordalia.v360c.lushang.R;

import java.util.ArrayList;
import java.util.List;

public class MessageSettingActivity extends BaseActivity implements TypeClickListener, MaintenanceListener {
	private ListView listView;
	private RelativeLayout unbindLayout;

	private MessageTypeAdapter adapter;
	/**
	 * The array holds the enum constants themselves, so statuses set here stay on the shared
	 * AlarmType constants and outlive this activity.
	 */
	private AlarmType[] types;
	/**
	 * Index of the last tapped type. onTypeClick sets it before submitChanges, so revertToggle can
	 * undo that one type.
	 */
	private int selectedIndex;

	AlertDialog confirmDialog;
	AlertDialog errorDialog;
	private DateSelectDialog dateDialog;

	{
		types = AlarmType.values();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bindbtn:
			startActivity(new Intent(this, BindVehicleDeviceActivity.class));
			// Finishing here means going back from the bind screen does not return to this unbound
			// view.
			finish();
			break;
		case R.id.Buybtn:
			startActivity(new Intent(this, EquipmentPurchaseActivity.class));
			break;
		default:
			break;
		}
		// Runs for every click, including the bind and buy buttons.
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.messagetypelist);
		setTitleText(getString(R.string.menu_message_set));

		unbindLayout = (RelativeLayout) findViewById(R.id.unbindedlayout);
		listView = (ListView) findViewById(R.id.message_set_list);
		findViewById(R.id.bindbtn).setOnClickListener(this);
		findViewById(R.id.Buybtn).setOnClickListener(this);

		// The settings list and its request exist only in this branch; otherwise adapter and
		// dateDialog stay null. The demo device sees the list, but submitChanges refuses changes.
		if (TextUtils.isEmpty(MyApplication.getDataStore().vehicleId) || AppPreferences.isDeviceUnbound(this)) {
			listView.setVisibility(View.GONE);
			unbindLayout.setVisibility(View.VISIBLE);
		} else {
			unbindLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			adapter = new MessageTypeAdapter(this);
			adapter.setTypeClickListener(this);
			adapter.setMaintenanceListener(this);
			listView.setAdapter(adapter);
			dateDialog = new DateSelectDialog(this, DateSelectDialog.MODE_DATE);
			requestSettings();
		}
	}

	private void requestSettings() {
		showProgress("getMsgPushSetting");
		String message = PackagePostData.getMsgPushSetting(MyApplication.getDataStore().token, MyApplication.getDataStore().userId);
		netHelper.netPost("getMsgPushSetting", MyApplication.baseUrl, message, GetMsgPushSettingBean.class);
	}

	Handler dialogHandler = new MessageHandler(this);

	/**
	 * Needs the adapter, which exists only when onCreate took the bound branch.
	 */
	final void disableType(int typeIndex) {
		types[typeIndex].setStatus("0");
		adapter.notifyDataSetChanged();
	}

	private void revertToggle() {
		Toast.makeText(getBaseContext(), R.string.set_false, Toast.LENGTH_LONG).show();

		AlarmType type = types[selectedIndex];
		// Inverts the tapped type's status so its switch no longer shows a change the server did
		// not accept.
		type.setStatus(type.getStatus().equals("0") ? "1" : "0");
		adapter.notifyDataSetChanged();
	}

	final void showDateDialog() {
		// dateDialog exists only when onCreate took the bound branch.
		dateDialog.show(new NianshenCheckCallback(this));
	}

	final void submitChanges() {
		if (!AppPreferences.isDeviceBound(this)) {
			List<String> disableItems = new ArrayList<String>();
			// Sends the whole set of switched-off ids, not only the tapped one. With types of ids
			// 3 and 7 at "0", the list is ["3", "7"].
			for (int i = 0; i < types.length; i++) {
				AlarmType type = types[i];
				if (type.getStatus().equals("0")) {
					disableItems.add(type.getTypeId() + "");
				}
			}

			sendSettings(disableItems);
		} else {
			Toast.makeText(this, R.string.no_modify_demo, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * One-shot flag: the next setMsgPush error or failure clears it instead of reverting the
	 * toggle.
	 */
	boolean ignoreError;

	@Override
	public void uiError(NetMessageInfo netMessageInfo) {
		if ("setMsgPush".equals(netMessageInfo.threadName)) {
			if (ignoreError)
				ignoreError = false;
			else
				revertToggle();
		} else {
			// A failed mileage update switches the BAOYANG type off.
			if (netMessageInfo.threadName.equals("modifyVehicleTotalMile"))
				disableType(AlarmType.BAOYANG.ordinal());
		}

		// Dismisses the progress shown by requestSettings or sendSettings for every request,
		// before the base class handles the error.
		dismissProgress();
		super.uiError(netMessageInfo);
	}

	@Override
	public void uiFailure(NetMessageInfo netMessageInfo) {
		if ("setMsgPush".equals(netMessageInfo.threadName)) {
			if (ignoreError)
				ignoreError = false;
			else
				revertToggle();
		} else {
			if (netMessageInfo.threadName.equals("modifyVehicleTotalMile"))
				disableType(AlarmType.BAOYANG.ordinal());
		}

		dismissProgress();
		super.uiFailure(netMessageInfo);
	}

	@Override
	public void uiSuccess(NetMessageInfo netMessageInfo) {
		dismissProgress();
		super.uiSuccess(netMessageInfo);
		if ("getMsgPushSetting".equals(netMessageInfo.threadName)) {
			GetMsgPushSettingBean msgPushSetting = (GetMsgPushSettingBean) netMessageInfo.responsebean;
			List<String> msgOffTypes = msgPushSetting.msgOffTypes;

			// a type is switched off ("0") when its id is listed in msgOffTypes
			for (int i = 0; i < types.length; i++) {
				AlarmType type = types[i];
				String status = "1";
				// Non-numeric ids are logged and skipped. A type stays "1" unless a parsable id
				// equals its type id, so ["2", "x"] switches off only the type with id 2.
				for (String typeId : msgOffTypes) {
					try {
						int item = Integer.parseInt(typeId);
						if (type.getTypeId() == item) {
							status = "0";
							break;
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}

				type.setStatus(status);
			}

			adapter.notifyDataSetChanged();
		} else if (!"setMsgPush".equals(netMessageInfo.threadName) && "modifyVehicleTotalMile".equals(netMessageInfo.threadName)) {
			Toast.makeText(getBaseContext(), R.string.set_sucess, Toast.LENGTH_LONG).show();

			SharedPreferences preferences = AppPreferences.getDefaultPreferences(this);
			SharedPreferences.Editor editor = preferences.edit();
			// commit saves the mileage under "totalMile" synchronously, on the thread that runs
			// this callback.
			editor.putString("totalMile", mileage);
			editor.commit();
		}
	}

	private void sendSettings(List<String> disableItems) {
		showProgress("setMsgPush");
		String message = PackagePostData.setMsgPush(MyApplication.getDataStore().token, MyApplication.getDataStore().userId, disableItems);
		netHelper.netPost("setMsgPush", MyApplication.baseUrl, message, BaseBean.class);
	}

	@Override
	public void onMaintenanceRequired() {
		// Posting through a new Handler delays the mileage dialog until the current callback has
		// returned to this thread's looper.
		new Handler().post(new MaintainMileDialogRunnable(this));
	}

	EditText mileageInput;

	@Override
	public void onTypeClick(int index) {
		selectedIndex = index;
		submitChanges();
	}

	String mileage;

	boolean isInvalidMileage(String mileage) {
		// Returns true after a toast for the first check that fails, so callers stop on true and
		// go on only on false.
		if (AppUtils.isEmptyOrDash(mileage)) {
			Toast.makeText(getBaseContext(), R.string.no_data_maintain, Toast.LENGTH_LONG).show();
			return true;
		}

		if (!AppUtils.isNumberInRange(1, 6, mileage)) {
			Toast.makeText(getBaseContext(), R.string.error_data_maintain, Toast.LENGTH_LONG).show();
			return true;
		}

		return false;
	}
}
