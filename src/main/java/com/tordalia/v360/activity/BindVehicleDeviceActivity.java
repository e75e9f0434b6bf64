/*
 * Runs a three-step wizard that binds the user's device to a vehicle, with each step a tagged
 * fragment in the same container. showStep hides every step fragment that exists, then shows or
 * adds the requested one. EventBus events drive the flow: SecondStepEvent stores the vehicle id
 * and moves to step 2, and ThirdStepEvent stores the device id and sends the bind request. A
 * successful reply saves the device id and shows step 3. The vehicleId and deviceId fields carry
 * values between these events, so bindDevice sends whatever vehicle id the step 2 event stored.
 */
package com.tordalia.v360.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageView;

import com.tordalia.oxygen.net.BaseBean;
import com.tordalia.oxygen.net.NetMessageInfo;
import com.tordalia.v360.MyApplication;
import com.tordalia.v360.base.BaseActivity;
import com.tordalia.v360.event.DeviceStatusChangeEvent;
import com.tordalia.v360.event.SecondStepEvent;
import com.tordalia.v360.event.ThirdStepEvent;
import com.tordalia.v360.event.UpdateVehicleEvent;
import com.tordalia.v360.fragment.BindFirstStep;
import com.tordalia.v360.fragment.BindSecondStep;
import com.tordalia.v360.fragment.BindThirdStep;
import com.tordalia.v360.net.PackagePostData;
import com.tordalia.v360.prefs.AppPreferences;
import com.tordalia.v360c.lushang.R;

public class BindVehicleDeviceActivity extends BaseActivity {

	private String														vehicleId;
	private String														deviceId;
	private Fragment													firstStepFragment;
	private Fragment													secondStepFragment;	// 点击下一步，保存VehicleId，跳到secondStep
	private Fragment													thirdStepFragment;	// 点击下一步，保存deviceId，绑定2边的vehicleId，deviceId
	/**
	 * Rebuilt on each showStep call; the show*Step helpers add to this transaction and rely on
	 * showStep having begun it and committing it afterwards.
	 */
	private FragmentTransaction											fragmentTransaction;
	private ImageView													progressImage;

	/**
	 * 第一绑定vehicleId，第二绑定deviceId
	 */
	private void bindDevice() {
		// Sends the token and user id from the shared data store along with the two ids stored by
		// the step events; the name "bindUserDeviceVehicle" is what uiSuccess matches to recognise
		// the reply.
		String bindPost = PackagePostData.bindUserDeviceVehicle(MyApplication.getDataStore().token, vehicleId, deviceId, MyApplication.getDataStore().userId);
		showProgress(null);
		postRequest("bindUserDeviceVehicle", bindPost, BaseBean.class);
	}

	private void showThirdStep() {
		// A null fragment means the manager has no fragment tagged "step3", so a new one is added;
		// otherwise the existing one, just hidden by showStep, is shown again.
		if (thirdStepFragment == null) {
			fragmentTransaction.add(R.id.content, new BindThirdStep(), "step3");
		} else {
			fragmentTransaction.show(thirdStepFragment);
		}
	}

	private void showSecondStep() {
		if (secondStepFragment == null) {
			fragmentTransaction.add(R.id.content, new BindSecondStep(), "step2");
		} else {
			fragmentTransaction.show(secondStepFragment);
		}
	}

	private void showFirstStep() {
		if (firstStepFragment == null) {
			fragmentTransaction.add(R.id.content, new BindFirstStep(), "step1");
		} else {
			fragmentTransaction.show(firstStepFragment);
		}
	}

	@Override
	public void InterruptNet(String threadName) {
		super.InterruptNet(threadName);
	}

	public void showStep(int step) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		// Looking fragments up by tag on every call, rather than trusting earlier references, also
		// finds fragments the manager restored after the activity was recreated.
		firstStepFragment = fragmentManager.findFragmentByTag("step1");
		secondStepFragment = fragmentManager.findFragmentByTag("step2");
		thirdStepFragment = fragmentManager.findFragmentByTag("step3");
		fragmentTransaction = fragmentManager.beginTransaction();
		if (firstStepFragment != null) {
			fragmentTransaction.hide(firstStepFragment);
		}
		if (secondStepFragment != null) {
			fragmentTransaction.hide(secondStepFragment);
		}
		if (thirdStepFragment != null) {
			fragmentTransaction.hide(thirdStepFragment);
		}
		// A step outside 1 to 3 leaves every fragment hidden.
		if (step == 1) {
			showFirstStep();
		} else if (step == 2) {
			showSecondStep();
		} else if (step == 3) {
			showThirdStep();
		}
		// commitAllowingStateLoss lets the switch happen even after onSaveInstanceState, where
		// commit would throw; the change may then be lost if saved state is restored.
		fragmentTransaction.commitAllowingStateLoss();
	}

	public void setVehicleId(String vehicleId) {
		this.vehicleId = vehicleId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	/**
	 * 保存设备信息，以及绑定成功
	 * @param deviceId
	 */
	public void saveDeviceId(String deviceId) {
		// The new device id is stored under "deviceId", and "deviceStatus" is reset to "-1" in the
		// same edit.
		SharedPreferences settings = AppPreferences.getDefaultPreferences(BindVehicleDeviceActivity.this);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("deviceId", deviceId);
		editor.putString("deviceStatus", "-1");
		// commit writes synchronously and returns only once the preferences are stored, unlike
		// apply.
		editor.commit();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_activity);
		setTitleText(getString(R.string.bind_vehicle));
		progressImage = (ImageView) findViewById(R.id.bind_progress);
		// Paired with the unregister call in onDestroy; keep the two together.
		de.greenrobot.event.EventBus.getDefault().register(this);
		showStep(1);
	}

	@Override
	protected void onDestroy() {
		de.greenrobot.event.EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	//更新车辆保存vehicleId，进入下一步
	public void onEvent(SecondStepEvent event) {
		// Subscribers to UpdateVehicleEvent are notified first, then the id is stored and the
		// wizard moves to step 2.
		de.greenrobot.event.EventBus.getDefault().post(new UpdateVehicleEvent());
		setVehicleId(event.vehicleId);
		progressImage.setImageResource(R.drawable.bind_second_step_icon);
		showStep(2);
	}

	/**
	 * Does not change the step; step 3 appears only after the server confirms the bind in
	 * uiSuccess.
	 */
	public void onEvent(ThirdStepEvent event) {
		setDeviceId(event.deviceId);
		bindDevice();
	}

	@Override
	public void uiError(NetMessageInfo netMessageInfo) {
		super.uiError(netMessageInfo);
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
		// Replies for other thread names skip this block and only reach the base handler.
		if ("bindUserDeviceVehicle".equals(netMessageInfo.threadName)) {
			// Order here: the status change is broadcast, the device id is persisted, then the
			// progress image and fragment move to step 3.
			de.greenrobot.event.EventBus.getDefault().post(new DeviceStatusChangeEvent());
			saveDeviceId(deviceId);
			progressImage.setImageResource(R.drawable.bind_third_step_icon);
			showStep(3);
		}
		super.uiSuccess(netMessageInfo);
	}

}
