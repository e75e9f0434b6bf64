/*
 * First step of password recovery: it collects a phone number and a verification code, then posts
 * them on as a NextStepEvent. Requesting a code sends a server request and starts a countdown task
 * on countdownTimer every second. canRequestCode blocks repeat requests from this step. Network
 * errors and failures send message 1 to countdownHandler. An SMS receiver is registered in
 * onActivityCreated and unregistered in onDestroy. While registered, it fills the code field
 * through onCodeReceived.
 */
package com.tordalia.v360.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.tordalia.oxygen.net.BaseBean;
import com.tordalia.oxygen.net.NetMessageInfo;
import com.tordalia.v360.activity.ServerRuleActivity;
import com.tordalia.v360.base.BaseFragment;
import com.tordalia.v360.event.NextStepEvent;
import com.tordalia.v360.net.PackagePostData;
import com.tordalia.v360.utils.SMSCodeBroadcast;
import com.tordalia.v360.utils.SmsCodeCallback;
import com.tordalia.v360.utils.ToastUtils;
import com.tordalia.v360c.lushang.R;

import java.util.Timer;

public class FindPassWordFirstStep extends BaseFragment implements OnClickListener, SmsCodeCallback {

	// 输入手机号和
	private EditText phoneInput;
	// 验证码
	private EditText checkCodeInput;
	private ImageView clearPhoneImage;
	Button getCodeButton;
	private Button nextButton;

	
	/**
	 * Created in onStart, so uiError and uiFailure depend on onStart having run before any
	 * response arrives.
	 */
	Handler countdownHandler;
	
	/**
	 * Cleared when a code is requested, which stops this button from sending another request.
	 */
	boolean canRequestCode = true;
	int countdownSeconds = 60;
	/**
	 * One Timer serves the whole fragment; after onDestroy cancels it, it can no longer schedule
	 * tasks.
	 */
	Timer countdownTimer = new Timer();
	FindPassWordCountdownTask countdownTask;
	/** Fills the code field from the service number's SMS while this step lives. */
	SMSCodeBroadcast smsReceiver = new SMSCodeBroadcast();

	/**
	 * Called through SMSCodeBroadcast and overwrites whatever the user typed.
	 */
	public void onCodeReceived(String code) {
		checkCodeInput.setText(code);
	}
	

	public String phone;
	public String checkCode;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.find_pass_first_step, null);
		initViews(view);
		return view;
	}

	private void initViews(View root) {
		// 初始化输入
		phoneInput = (EditText) findView(root, R.id.phone);
		this.checkCodeInput = (EditText) findView(root, R.id.checkcode);
		clearPhoneImage = (ImageView) findView(root, R.id.clear_phone);
		getCodeButton = (Button) findView(root, R.id.register_check_code_button);
		nextButton = (Button) findView(root, R.id.next);
	}

	private void initHandler() {
		// A new handler is made on every onStart.
		countdownHandler = new FindPassWordCountdownHandler(FindPassWordFirstStep.this);
	}

	private void setClickListeners() {
		// 为按钮设置事件监听
		clearPhoneImage.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setClickListeners();
		// The callback is set before registering so the first broadcast already has somewhere to
		// go.
		smsReceiver.smsCallback = this;
		getActivity().registerReceiver(smsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
	}

	@Override
	public void onStart() {
		initHandler();
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_check_code_button:
			String phoneText = phoneInput.getText().toString().trim();

			// The length must be exactly 11, so a 10- or 12-character entry is rejected before any
			// request.
			if (TextUtils.isEmpty(phoneText) || phoneText.length() != 11) {
				ToastUtils.showToast(getActivity(), getString(R.string.error_tele_phone), Toast.LENGTH_SHORT);
				return;
			}
			if (canRequestCode) {
				// Disabled before the request goes out, so a second tap cannot send it again.
				getCodeButton.setClickable(false);
				requestVerCode(phoneText);
				this.countdownSeconds = 60;
				canRequestCode = false;
				if (countdownTimer != null) {
					if(countdownTask != null){
						// A TimerTask cannot be scheduled twice, so any old one is cancelled and a
						// new one made. This keeps two tasks from ticking the same counter.
						countdownTask.cancel();
					}
					countdownTask = new FindPassWordCountdownTask(FindPassWordFirstStep.this);
					// No initial delay and a 1000 ms period, so the first tick runs right away.
					countdownTimer.schedule(countdownTask, 0, 1000);
				}
			}
			break;
		
		// 下一步
		case R.id.next:
			phone = phoneInput.getText().toString().trim();

			checkCode = checkCodeInput.getText().toString().trim();

			// The same 11-character check as the code request, since the number may have been
			// edited after the code was sent.
			if (TextUtils.isEmpty(phone) || phone.length() != 11) {
				ToastUtils.showToast(getActivity(), getString(R.string.error_tele_phone), Toast.LENGTH_SHORT);
				return;
			}
			if (TextUtils.isEmpty(checkCode)) {
				ToastUtils.showToast(getActivity(), getString(R.string.empty_check_code), Toast.LENGTH_SHORT);
				return;
			}
			NextStepEvent event = new NextStepEvent();
			event.phone = phone;
			event.verCode = checkCode;
			// Goes to the default EventBus; the code itself is not checked with the server in this
			// step.
			de.greenrobot.event.EventBus.getDefault().post(event);
			break;
		case R.id.register_service_rule_text:
			Intent iintent = new Intent();
			iintent.setClass(getActivity(), ServerRuleActivity.class);
			startActivity(iintent);
			break;
		case R.id.clear_phone:
			// setText(null) leaves the field empty.
			phoneInput.setText(null);
			break;
		default:
			break;
		}
	}

	private void requestVerCode(String phone) {
		// The name "getVerCode" is what uiSuccess matches to show its toast.
		postRequest("getVerCode", PackagePostData.getVerCodeString(phone, 1), BaseBean.class);
	}
	
	@Override
	public void uiFinish(NetMessageInfo msgInfo) {
		super.uiFinish(msgInfo);
	}
	
	@Override
	public void InterruptNet(String threadName) {
		super.InterruptNet(threadName);
	}

	@Override
	public void uiError(NetMessageInfo msgInfo) {
		// Sent before the base class handles the error, and uiFailure does the same.
		countdownHandler.sendEmptyMessage(1);
		super.uiError(msgInfo);
	}
	
	@Override
	public void uiFailure(NetMessageInfo msgInfo) {
		countdownHandler.sendEmptyMessage(1);
		super.uiFailure(msgInfo);
	}

	@Override
	public void uiSuccess(NetMessageInfo msgInfo) {
		// Only the code request's success shows the wait-for-SMS toast.
		if ("getVerCode".equals(msgInfo.threadName)) {
			Toast.makeText(getActivity().getApplicationContext(), R.string.receive_check_code_and_wait, Toast.LENGTH_SHORT).show();
		}
		super.uiSuccess(msgInfo);
	}

	@Override
	public void onDestroy() {
		if (countdownTimer != null) {
			// Cancelling the Timer also drops the scheduled countdown task.
			countdownTimer.cancel();
		}
		// Pairs with the registration in onActivityCreated.
		getActivity().unregisterReceiver(smsReceiver);
		super.onDestroy();
	}
	
}
