/*
 * Edits one vehicle attribute chosen by the "modifyType" intent extra, prefilled from "content"
 * and titled from "title". setupInput sets the length limit, hint and keys for that type, and
 * validateInput checks the trimmed text on Save. A valid value is posted on the default EventBus
 * as a VehicleModifyEvent carrying the type and text, and then the screen closes.
 */
package com.tordalia.v360.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tordalia.v360.base.BaseActivity;
import com.tordalia.v360.event.VehicleModifyEvent;
import com.tordalia.v360.utils.ToastUtils;
import com.tordalia.v360c.lushang.R;

import de.greenrobot.event.EventBus;

public class ModifyInfoActivity extends BaseActivity {

	private Button cancelButton;
	private TextView rightButton;
	private EditText contentEdit;

	/**
	 * These are the codes the caller passes in "modifyType". Gearbox, fuel and the default 0 get
	 * no filter or hint from setupInput.
	 */
	private final int plateType = 1, mileageType = 4, vinType = 5, engineType = 6, gearboxType = 8, fuelType = 9;

	private int modifyType;

	private void setupInput(int modifyType, String content) {
		contentEdit.setText(content);
		switch (modifyType) {
		case plateType:
			// setFilters replaces any earlier filters, so each case sets exactly one length limit.
			contentEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(7) });
			contentEdit.setHint("输入绑定车辆车牌号");
			break;
		case vinType:
			contentEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(17) });
			contentEdit.setHint("输入绑定车辆VIN号");
			break;
		case engineType:
			contentEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
			contentEdit.setHint("输入绑定车辆发动机号");
			break;
		case mileageType:
			contentEdit.setHint("输入绑定车辆当前里程");
			// Only digits can be typed, at most 7 of them, so the field can hold up to 9999999
			// while validation caps the value at 2000000; 2500000 fits but is rejected.
			contentEdit.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
			contentEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(7) });
			break;
		}
	}

	private boolean validateInput(int modifyType) {
		String inputString = contentEdit.getText().toString().trim();
		switch (modifyType) {
		case plateType:
			if (TextUtils.isEmpty(inputString)) {
				ToastUtils.showToast(this, "请输入正确的车牌号！", Toast.LENGTH_SHORT);
				return false;
			}

			break;
		case vinType:
			// The length is checked after trimming, so exactly 17 characters are required. Plate
			// and engine numbers only need to be non-empty.
			if (inputString.length() != 17) {
				ToastUtils.showToast(this, "请输入正确的vin号！", Toast.LENGTH_SHORT);
				return false;
			}

			break;
		case engineType:
			if (TextUtils.isEmpty(inputString)) {
				ToastUtils.showToast(this, "请输入正确的发动机号！", Toast.LENGTH_SHORT);
				return false;
			}

			break;
		case gearboxType:
			// Gearbox and fuel types only get a hint here and always pass.
			contentEdit.setHint("输入绑定车辆变速箱类型");
			break;
		case fuelType:
			contentEdit.setHint("输入绑定车辆燃油类型");
			break;
		case mileageType:
			if (TextUtils.isEmpty(inputString)) {
				ToastUtils.showToast(this, "请输入绑定车辆当前里程！", Toast.LENGTH_SHORT);
				return false;
			}

			float mileageLastTime = Float.parseFloat(inputString);
			// Both bounds are inclusive: 2000000 passes and 2000001 is rejected.
			if ((mileageLastTime < 0) || (mileageLastTime > 2000000)) {
				ToastUtils.showToast(this, "当前里程输入不能超过2000000Km！", Toast.LENGTH_SHORT);
				return false;
			}
			break;

		}

		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_right_btn:
			if (validateInput(modifyType)) {
				VehicleModifyEvent request = new VehicleModifyEvent();
				request.type = modifyType;
				request.content = contentEdit.getText().toString().trim();
				EventBus.getDefault().post(request);
				finish();
			} else {
				// Invalid input keeps the screen open and skips super.onClick.
				return;
			}
			break;
		}
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_info_activity);
		cancelButton = (Button) findViewById(R.id.actionbar_left_btn);
		rightButton = (TextView) findViewById(R.id.actionbar_right_btn);
		contentEdit = (EditText) findViewById(R.id.mdify_content);

		cancelButton.setBackgroundDrawable(null);
		cancelButton.setText("取消");
		rightButton.setText("保存");
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(this);

		Intent intent = getIntent();
		if (intent != null) {
			// With no extra the type is 0, which matches no case in either switch, so any text is
			// accepted and posted.
			modifyType = intent.getIntExtra("modifyType", 0);
			String title = intent.getStringExtra("title");
			String content = intent.getStringExtra("content");
			setTitleText(title);

			setupInput(modifyType, content);
		}
	}
}
