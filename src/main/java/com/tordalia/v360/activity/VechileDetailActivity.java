/*
 * Shows the plate, VIN and engine number of a VehicleInfo passed in as the "Vehicle" extra. The
 * action bar button opens VechileDetailEditActivity for a result, delete posts deletePeccVehicle
 * by recdId, and search opens MyTicketActivity. An edit that returns RESULT_OK, or any successful
 * network reply, sets this screen's result to RESULT_OK so the caller can tell the data changed.
 */
package com.tordalia.v360.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tordalia.oxygen.net.BaseBean;
import com.tordalia.oxygen.net.NetMessageInfo;
import com.tordalia.v360.MyApplication;
import com.tordalia.v360.base.BaseActivity;
import com.tordalia.v360.bean.UserPeccVehicleListBean;
import com.tordalia.v360.net.PackagePostData;
import com.tordalia.v360c.lushang.R;

public class VechileDetailActivity extends BaseActivity {
	private TextView lpnoText;
	private TextView vinText;
	private TextView engineNumberText;
	/**
	 * Matched in onActivityResult to recognise the edit screen's reply.
	 */
	public final int editRequestCode = 1;
	UserPeccVehicleListBean.VehicleInfo vehicle;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK && requestCode == editRequestCode) {
			if (data != null) {
				// Replaces the held vehicle with the edited copy, so a later edit or delete uses
				// the new values and the recdId carried back with them.
				vehicle = (UserPeccVehicleListBean.VehicleInfo) data.getExtras().getSerializable("Vehicle");
				Log.i("Vehicle", "" + vehicle.lpno);
				Log.i("Vehicle", "" + vehicle.recdId);
				lpnoText.setText(vehicle.lpno);
				vinText.setText(vehicle.vin);
				engineNumberText.setText(vehicle.enginNumber);
				// Marks the result OK even though this screen stays open after the edit.
				setResult(RESULT_OK);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_right_btn:
			Intent intent = new Intent(VechileDetailActivity.this, VechileDetailEditActivity.class);
			intent.putExtra("Vehicle", vehicle);
			startActivityForResult(intent, editRequestCode);
			break;
		case R.id.delete:
			// Delete is keyed by recdId; the button is hidden when recdId is empty.
			String postData = PackagePostData.deletePeccVehicle(MyApplication.getDataStore().token, vehicle.recdId);
			netHelper.netPost("deletePeccVehicle", MyApplication.baseUrl, postData, BaseBean.class);
			break;
		case R.id.search:
			Intent search = new Intent(VechileDetailActivity.this, MyTicketActivity.class);
			startActivity(search);
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vechile_detail);
		setTitleText("车辆详情");
		Button delete = (Button) findView(R.id.delete);
		Button search = (Button) findViewById(R.id.search);

		lpnoText = (TextView) findViewById(R.id.lpno);
		vinText = (TextView) findViewById(R.id.vin);
		engineNumberText = (TextView) findViewById(R.id.enginNumber);

		Intent intent = getIntent();
		if (intent != null) {
			// Expects the "Vehicle" extra to be present; its fields fill the three text views.
			vehicle = (UserPeccVehicleListBean.VehicleInfo) intent.getExtras().getSerializable("Vehicle");
			Log.i("Vehicle", "" + vehicle.lpno);
			Log.i("Vehicle", "" + vehicle.recdId);
			// A vehicle without a recdId gets no delete button.
			if (TextUtils.isEmpty(vehicle.recdId)) {
				delete.setVisibility(View.GONE);
			}
			lpnoText.setText(vehicle.lpno);
			vinText.setText(vehicle.vin);
			engineNumberText.setText(vehicle.enginNumber);
		}

		delete.setOnClickListener(this);
		search.setOnClickListener(this);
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
	public void uiSuccess(NetMessageInfo netMessageInfo) {
		super.uiSuccess(netMessageInfo);
		// Only the result is set; the screen stays open after a successful delete.
		setResult(RESULT_OK);
	}

	@Override
	public void uiFinish(NetMessageInfo netMessageInfo) {
		super.uiFinish(netMessageInfo);
	}

}
