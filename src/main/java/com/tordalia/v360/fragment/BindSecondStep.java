/*
 * Second binding step: takes a device id, typed in or scanned with the zxing CaptureActivity, and
 * posts it as a ThirdStepEvent when it is non-empty. The constructor builds a handler and a
 * guide-image runnable; initViews posts the runnable once the view exists and onDestroy removes
 * it. Click listeners are attached in onActivityCreated, after onCreateView has found the buttons.
 */
package com.tordalia.v360.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.tordalia.oxygen.net.NetMessageInfo;
import com.tordalia.v360.base.BaseFragment;
import com.tordalia.v360.event.ThirdStepEvent;
import com.tordalia.v360c.lushang.R;
import com.google.zxing.client.android.CaptureActivity;

import de.greenrobot.event.EventBus;

public class BindSecondStep extends BaseFragment implements View.OnClickListener {
	private String logTag = "BindSecondStep";
	
	ImageView sanGuideImage;
	
	Bitmap guideBitmap = null;
	Handler handler;
	private Runnable guideRunnable;
	
	private EditText deviceIdInput;
	private Button scanButton;
	private Button bindButton;
	private String deviceId;
	
	/**
	 * Both are built once per instance, with this fragment passed in, before any view exists.
	 */
	public BindSecondStep() {
		handler = new BindSecondStepImageHandler(this);
		guideRunnable = new BindSecondStepImageLoader(this);
	}
	
	private void initViews(View view) {
		bindButton = (Button) findView(view, R.id.bind);
		scanButton = (Button) findView(view, R.id.scan);
		deviceIdInput = (EditText) findView(view, R.id.device_id);
		sanGuideImage = (ImageView) findView(view, R.id.san_guide);
		
		// Posted on each view creation; onDestroy removes it if it is still pending.
		handler.post(guideRunnable);
	}
	
	private void bindListeners() {
		bindButton.setOnClickListener(this);
		scanButton.setOnClickListener(this);
	}
	
	@Override
	public void InterruptNet(String tag) {
		super.InterruptNet(tag);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		bindListeners();
	}
	
	/**
	 * Any result carrying data is used, whatever the request or result code; a missing SCAN_RESULT
	 * extra makes "" + deviceId show the text null.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			deviceId = data.getStringExtra("SCAN_RESULT");
			deviceIdInput.setText("" + deviceId);
		}
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		
		case R.id.scan:
			intent = new Intent(getActivity(), CaptureActivity.class);
			// Request code 1 is not checked when the result returns.
			startActivityForResult(intent, 1);
			break;
		case R.id.bind:
			// Re-reads the field, so a scanned id that was edited by hand is what gets posted.
			deviceId = deviceIdInput.getText().toString().trim();
			if (TextUtils.isEmpty(deviceId)) {
				Toast.makeText(getActivity(), "请输入正确的设备编号", Toast.LENGTH_SHORT)
						.show();
			} else {
				ThirdStepEvent thirdStepEvent = new ThirdStepEvent();
				thirdStepEvent.deviceId = deviceId;
				EventBus.getDefault().post(thirdStepEvent);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.bind_second_step, null);
		initViews(view);
		return view;
	}
	
	@Override
	public void onDestroy() {
		// Removes the pending guide runnable before teardown so that a queued run is dropped.
		handler.removeCallbacks(guideRunnable);
		super.onDestroy();
	}
	
	@Override
	public void uiSuccess(NetMessageInfo result) {
		super.uiSuccess(result);
	}
	
	@Override
	public void uiFailure(NetMessageInfo result) {
		super.uiFailure(result);
	}
	
	@Override
	public void uiError(NetMessageInfo result) {
		super.uiError(result);
	}
	
	@Override
	public void uiFinish(NetMessageInfo result) {
		super.uiFinish(result);
	}
	
}
