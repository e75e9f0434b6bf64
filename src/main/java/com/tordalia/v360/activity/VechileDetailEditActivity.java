/*
 * A form for adding a vehicle or editing one. If the intent carries any extras, the form is in
 * edit mode and is prefilled from "Vehicle"; otherwise it adds a new vehicle. Save runs
 * validateInput, then posts addPeccVehicle or updatePeccVehicle. On success it returns RESULT_OK
 * with a new VehicleInfo under "Vehicle", built from the trimmed fields plus the original recdId,
 * which VechileDetailActivity reads.
 */
package com.tordalia.v360.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.tordalia.oxygen.log.PlateNumberValidator;
import com.tordalia.oxygen.net.BaseBean;
import com.tordalia.oxygen.net.NetMessageInfo;
import com.tordalia.v360.MyApplication;
import com.tordalia.v360.base.BaseActivity;
import com.tordalia.v360.bean.UserPeccVehicleListBean;
import com.tordalia.v360.net.PackagePostData;
import com.tordalia.v360.utils.AppUtils;
import com.tordalia.v360c.lushang.R;

public class VechileDetailEditActivity extends BaseActivity {
	private EditText lpnoEdit;
	private EditText vinEdit;
	private EditText engineNumberEdit;

	private Button saveButton;
	private Button cancelButton;

	private UserPeccVehicleListBean.VehicleInfo vehicle;
	/**
	 * Stays true unless populateFields finds extras.
	 */
	private boolean isNew = true;

	private void populateFields() {
		Intent intent = getIntent();
		// 带有车辆数据时为编辑，否则为添加
		if (intent != null && intent.getExtras() != null) {
			isNew = false;
			setTitleText("编辑车辆");
			vehicle = (UserPeccVehicleListBean.VehicleInfo) intent.getExtras().getSerializable("Vehicle");
			Log.i("Vehicle", "" + vehicle.lpno);
			Log.i("Vehicle", "" + vehicle.recdId);
			lpnoEdit.setText(vehicle.lpno);
			vinEdit.setText(vehicle.vin);
			engineNumberEdit.setText(vehicle.enginNumber);
			saveButton.setText("保存");
		} else {
			setTitleText("添加车辆");
			saveButton.setText("确定");
		}
	}

	/**
	 * Returns true when a check fails, after showing its toast, and false when all checks pass.
	 * The checks run in order: plate empty, plate format, VIN, engine number. For example, a valid
	 * plate with VIN "  " trims to empty, shows the VIN toast and returns true.
	 */
	private boolean validateInput() {
		if (AppUtils.isEmptyOrDash(lpnoEdit.getText().toString().trim())) {
			Toast.makeText(getBaseContext(), R.string.no_data_vehicleno, Toast.LENGTH_LONG).show();
		} else if (!PlateNumberValidator.isValid(lpnoEdit.getText().toString().trim())) {
			Toast.makeText(getBaseContext(), R.string.lpno_error, Toast.LENGTH_LONG).show();
		} else if (AppUtils.isEmptyOrDash(vinEdit.getText().toString().trim())) {
			Toast.makeText(getBaseContext(), R.string.no_data_vehiclevin, Toast.LENGTH_LONG).show();
		} else if (AppUtils.isEmptyOrDash(engineNumberEdit.getText().toString().trim())) {
			Toast.makeText(getBaseContext(), R.string.no_data_engineno, Toast.LENGTH_LONG).show();
		} else {
			return false;
		}

		return true;
	}

	private void submit() {
		// The request is sent only when validateInput returns false, which means every field
		// passed.
		if (!validateInput()) {
			String postData;
			if (isNew) {
				// A new vehicle is sent with userId and no recdId.
				postData = PackagePostData.addPeccVehicle(MyApplication.getDataStore().token, MyApplication.getDataStore().userId, lpnoEdit.getText().toString().trim(), vinEdit.getText().toString()
						.trim(), engineNumberEdit.getText().toString().trim());
				netHelper.netPost("addPeccVehicle", MyApplication.baseUrl, postData, BaseBean.class);
			} else {
				// In edit mode with no vehicle, no request is sent.
				if (vehicle != null) {
					postData = PackagePostData.updatePeccVehicle(MyApplication.getDataStore().token, MyApplication.getDataStore().userId, vehicle.recdId, lpnoEdit.getText().toString().trim(), vinEdit.getText()
							.toString().trim(), engineNumberEdit.getText().toString().trim());
					netHelper.netPost("updatePeccVehicle", MyApplication.baseUrl, postData, BaseBean.class);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			finish();
			break;
		case R.id.save_ok:
			submit();
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vechile_detail_edit);

		saveButton = (Button) findViewById(R.id.save_ok);
		cancelButton = (Button) findViewById(R.id.cancel);
		lpnoEdit = (EditText) findViewById(R.id.lpno);
		vinEdit = (EditText) findViewById(R.id.vin);
		engineNumberEdit = (EditText) findViewById(R.id.enginNumber);
		saveButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		populateFields();
	}

	@Override
	public void uiError(NetMessageInfo netMessageInfo) {
		if (netMessageInfo.threadName.equals("modifyVehicleInfo")) {
			dismissProgress();
		}
		super.uiError(netMessageInfo);
	}

	@Override
	public void uiFailure(NetMessageInfo netMessageInfo) {
		if (netMessageInfo.threadName.equals("modifyVehicleInfo")) {
			dismissProgress();
		}
		super.uiFailure(netMessageInfo);
	}

	@Override
	public void uiSuccess(NetMessageInfo netMessageInfo) {
		super.uiSuccess(netMessageInfo);
		UserPeccVehicleListBean.VehicleInfo saved = new UserPeccVehicleListBean.VehicleInfo();
		// recdId comes from the original vehicle and is null for a new one; the other fields are
		// read from the inputs when the reply arrives.
		saved.recdId = vehicle != null ? vehicle.recdId : null;
		saved.lpno = lpnoEdit.getText().toString().trim();
		saved.vin = vinEdit.getText().toString().trim();
		saved.enginNumber = engineNumberEdit.getText().toString().trim();
		// The "Vehicle" extra is what VechileDetailActivity.onActivityResult reads back.
		setResult(RESULT_OK, new Intent().putExtra("Vehicle", saved));
		finish();
	}

}
