/*
 * Shows a vehicle's live status on a map: LCD-styled gauges for CAN speed, battery voltage, rotate
 * speed and coolant temperature, plus the straight-line distance from the user to the vehicle. A
 * start event on the EventBus cancels any earlier timer, schedules a VehicleStatusTask built with
 * this fragment, and starts location updates; a stop event cancels the timer and stops location.
 * Each successful network response becomes statusData, which drives the gauges, the map marker,
 * the camera, the distance text and a re-post of the bean on the bus. Bus registration runs from
 * onAttach to onDestroy so both onEvent handlers can be reached.
 */
package com.tordalia.v360.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.tordalia.oxygen.net.NetMessageInfo;
import com.tordalia.v360.MyApplication;
import com.tordalia.v360.activity.FuelConsumptionActivity;
import com.tordalia.v360.bean.VehicleStatusDataBean;
import com.tordalia.v360.event.VehcileLocationStartEvent;
import com.tordalia.v360.event.VehcileLocationStopEvent;
import com.tordalia.v360.map.AMapFragment;
import com.tordalia.v360.utils.ToastUtils;
import com.tordalia.v360.utils.UiUtils;
import com.tordalia.v360c.lushang.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Timer;

import de.greenrobot.event.EventBus;

public class RealTimePosFragment extends AMapFragment implements
		View.OnClickListener {
	/**
	 * Prints at most two decimals and drops trailing zeros, so 12.50 shows as "12.5" and 3.0 as
	 * "3".
	 */
	private static final DecimalFormat decimalFormat = new DecimalFormat("#.##");
	private TextView speedView;
	private TextView voltageView;
	private TextView velocityView;
	private TextView coolantView;
	private TextView distanceView;

	/**
	 * Replaced on every start event and cancelled on stop and destroy, so only one polling timer
	 * should be live at a time.
	 */
	private Timer timer;
	/**
	 * Latest vehicle status from uiSuccess; it stays null until the first response, and several
	 * methods return early or skip work while it is null.
	 */
	private VehicleStatusDataBean statusData;
	/**
	 * Applied both on map load and on every status refresh, so each refresh brings the zoom back
	 * to 17.
	 */
	private static int zoomLevel = 17;

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.location_real_time, null);
		speedView = (TextView) findView(v, R.id.speed);
		UiUtils.applyLcdFont(getActivity(), speedView);
		
		voltageView = (TextView) findView(v, R.id.voltage);
		UiUtils.applyLcdFont(getActivity(), voltageView);
		
		velocityView = (TextView) findView(v, R.id.velocity);
		UiUtils.applyLcdFont(getActivity(), velocityView);
		
		coolantView = (TextView) findView(v, R.id.coolant);
		UiUtils.applyLcdFont(getActivity(), coolantView);
		
		View speedUnitView = findView(v, R.id.speed_unit);
		UiUtils.applyLcdFont(getActivity(), speedUnitView);
		
		View voltageUnitView = findView(v, R.id.voltage_unit);
		UiUtils.applyLcdFont(getActivity(), voltageUnitView);
		
		View velocityUnitView = findView(v, R.id.velocity_unit);
		UiUtils.applyLcdFont(getActivity(), velocityUnitView);
		
		View coolantUnitView = findView(v, R.id.coolant_unit);
		UiUtils.applyLcdFont(getActivity(), coolantUnitView);
		
		// Unlike the gauges, the distance text gets no LCD font; showDistance hides it when the
		// user's location is unknown.
		distanceView = (TextView) findView(v, R.id.location_distance);

		findView(v, R.id.myPos_Btn).setOnClickListener(this);
		findView(v, R.id.carPos_btn).setOnClickListener(this);
		findView(v, R.id.ful_btn).setOnClickListener(this);
		return v;
	}

	@Override
	public void onLocationUpdate(AMapLocation location) {
		// Location fixes are ignored until a vehicle status exists; when one does, the camera
		// follows the vehicle, not the user, and only the distance text reflects the new fix.
		if (statusData != null) {
			moveTo(statusData.position());
			showDistance();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		EventBus.getDefault().register(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.myPos_Btn) {
			if (getMyLocation() != null) {
				moveTo(getMyLocation());
			}
		} else if (v.getId() == R.id.carPos_btn) {
			if (statusData != null) {
				moveTo(statusData.position());
			}
		} else if (v.getId() == R.id.ful_btn) {
			// Without a bound vehicle id the fuel button does nothing.
			if (TextUtils.isEmpty(MyApplication.getDataStore().vehicleId)) {
				return;
			}
			Intent i = new Intent(getActivity(), FuelConsumptionActivity.class);
			startActivity(i);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		if (timer != null) {
			timer.cancel();
		}
	}

	public void onEvent(VehcileLocationStartEvent event) {
		// Cancelling first keeps repeated start events from stacking several 15-second polling
		// timers.
		if (timer != null) {
			timer.cancel();
		}

		// The warning does not stop polling; the timer below still starts even with no vehicle
		// bound.
		if (getActivity() != null
				&& TextUtils.isEmpty(MyApplication.getDataStore().vehicleId)) {
			ToastUtils.showToast(getActivity(), "未绑定车辆！", Toast.LENGTH_SHORT);
		}

		// refresh the vehicle status every 15 seconds
		timer = new Timer();
		// Delay 0 makes the first run happen at once instead of after the first 15000 ms period.
		timer.schedule(new VehicleStatusTask(this), 0, 15000);
		startLocation();
	}

	public void onEvent(VehcileLocationStopEvent event) {
		// stopLocation is tied to the timer check, so a stop event that arrives before any start
		// event leaves location untouched.
		if (timer != null) {
			timer.cancel();
			stopLocation();
		}
	}

	@Override
	public void onMapLoaded() {
		super.onMapLoaded();
		// Re-applies any status that arrived before the map was ready, then turns off the built-in
		// my-location layer and sets the zoom.
		refreshStatus();

		setMyLocationEnabled(false);
		getMap().moveCamera(CameraUpdateFactory.zoomTo(zoomLevel));
	}

	@Override
	public void onPause() {
		// The screen is kept on only between onResume and onPause.
		getActivity().getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onPause();
	}

	@Override
	public void onResume() {
		getActivity().getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void uiSuccess(NetMessageInfo netMessageInfo) {
		super.uiSuccess(netMessageInfo);
		// The cast assumes every successful response this fragment receives is a
		// VehicleStatusDataBean.
		statusData = (VehicleStatusDataBean) netMessageInfo.responsebean;
		refreshStatus();
		// Re-posting the bean lets other bus subscribers receive each status update this fragment
		// gets.
		EventBus.getDefault().post(statusData);
		showDistance();
	}

	private void showStatus(VehicleStatusDataBean data) {
		showValue(speedView, data.getCanSpeed());
		showValue(voltageView, data.getStorageBatteryVoltage());
		showValue(velocityView, data.getRotateSpeed());
		showValue(coolantView, data.getCoolLiquidTemp());
	}

	private void showValue(TextView view, float value) {
		view.setText(decimalFormat.format(value));
	}

	private void refreshStatus() {
		// While the fragment is hidden nothing is drawn; onMapLoaded calls this again to catch up.
		if (statusData == null || !isVisible()) {
			return;
		}

		showMapItem(statusData);
		showStatus(statusData);

		// Recentres on the vehicle at zoom 17 on each update, overriding any zoom or pan the user
		// made in between.
		moveCamera(statusData.position(), zoomLevel);
	}

	private void showDistance() {
		// Callers must make sure statusData is non-null; both callers do this, by check or by
		// assigning it just before.
		String distance = buildDistanceText(statusData.position());
		if (TextUtils.isEmpty(distance)) {
			distanceView.setVisibility(View.GONE);
		} else {
			distanceView.setVisibility(View.VISIBLE);
			distanceView.setText(getString(R.string.position_distance_tip,
					distance));
		}

	}

	/**
	 * Example: 850.46 m gives "850.5米" (metres); 12345 m becomes 12.345 km and gives "12.3公里".
	 * With no own location the result is empty and the distance text is hidden.
	 */
	private String buildDistanceText(LatLng postion) {
		String distanceText = "";
		if (getMyLocation() != null) {
			float distance = AMapUtils.calculateLineDistance(postion, getMyLocation());
			if (distance < 1000) {
				distanceText = roundToOneDecimal(distance) + "米";
			} else {
				distanceText = roundToOneDecimal(distance / 1000) + "公里";
			}
		}
		return distanceText;
	}

	public double roundToOneDecimal(double value) {
		// new BigDecimal(double) uses the exact binary value, so 0.15, stored slightly below 0.15,
		// rounds to 0.1, while 2.25, stored exactly, rounds half-up to 2.3.
		return new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
}
