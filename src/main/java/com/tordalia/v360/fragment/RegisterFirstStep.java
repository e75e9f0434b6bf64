/*
 * First step of registration: takes an 11-character phone number and a verification code, requires
 * the service-rule box to be ticked, then posts a NextStepEvent on the EventBus for the next step.
 * The code button sends a "getVerCode" request and starts a CountdownTask on the fragment's timer,
 * once at once and then every second, with countdown reset to 60. An SMS receiver, registered in
 * onActivityCreated and unregistered in onDestroy, writes codes it receives into the code field
 * through onCodeReceived. Network errors and failures both send message 1 to the CountdownHandler
 * that onStart creates.
 */
package com.tordalia.v360.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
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

import de.greenrobot.event.EventBus;

public class RegisterFirstStep extends BaseFragment implements View.OnClickListener, SmsCodeCallback {
	private EditText phoneInput;
	private EditText codeInput;
	private ImageView clearPhoneButton;
	private CheckBox ruleCheck;
	private TextView ruleText;
	private Button nextButton;

	/**
	 * Set from the inputs each time Next is pressed, before validation, so they can hold rejected
	 * values.
	 */
	public String phone;
	public String verCode;

	Button codeButton;
	Handler handler;
	CountdownTask countdownTask;
	/**
	 * While false, code-button taps are ignored even if the phone number is valid.
	 */
	boolean canRequestCode = true;
	int countdown = 60;
	/**
	 * Created with the fragment and cancelled in onDestroy; a cancelled Timer cannot schedule new
	 * tasks.
	 */
	Timer timer = new Timer();
	/** Fills the code field from the service number's SMS while this step lives. */
	SMSCodeBroadcast smsReceiver = new SMSCodeBroadcast();

	/**
	 * Called through SmsCodeCallback by the receiver; it overwrites whatever the user had typed.
	 */
	public void onCodeReceived(String code) {
		codeInput.setText(code);
	}

	@Override
	public void InterruptNet(String threadName) {
		super.InterruptNet(threadName);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		bindListeners();
		smsReceiver.smsCallback = this;
		// Runs after onCreateView has bound the views, which bindListeners needs; the receiver
		// must be unregistered in onDestroy to match this call.
		getActivity().registerReceiver(smsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clear_phone:
			phoneInput.setText(null);
			break;
		case R.id.register_check_code_button:
			String phoneString = phoneInput.getText().toString().trim();
			// Only the trimmed length is checked: any 11 characters pass, digits or not.
			if (TextUtils.isEmpty(phoneString)
					|| phoneString.length() != 11) {
				ToastUtils.showToast(getActivity(),
						getString(R.string.error_tele_phone),
						Toast.LENGTH_SHORT);
				return;
			}
			if (canRequestCode) {
				// The button is made unclickable before the request is sent, so a second tap
				// cannot fire a duplicate request.
				codeButton.setClickable(false);
				requestVerCode(phoneString);
				countdown = 60;
				canRequestCode = false;
				// Any running countdown is cancelled before a new one is scheduled, so two tasks
				// never tick the shared counter together; the first tick runs immediately, then
				// one every 1000 ms.
				if (timer != null) {
					if (countdownTask != null) {
						countdownTask.cancel();
					}
					countdownTask = new CountdownTask(this);
					timer.schedule(countdownTask, 0, 1000);
				}
			}
			break;
		case R.id.next:
			phone = phoneInput.getText().toString().trim();
			verCode = codeInput.getText().toString().trim();
			// Validated again because the phone field may have changed since the code was
			// requested.
			if (TextUtils.isEmpty(phone) || phone.length() != 11) {
				ToastUtils.showToast(getActivity(),
						getString(R.string.error_tele_phone),
						Toast.LENGTH_SHORT);
				return;
			}

			if (TextUtils.isEmpty(verCode)) {
				ToastUtils.showToast(getActivity(),
						getString(R.string.empty_check_code),
						Toast.LENGTH_SHORT);
				return;
			}

			if (!ruleCheck.isChecked()) {
				ToastUtils.showToast(getActivity(),
						getString(R.string.no_read_service_rule),
						Toast.LENGTH_SHORT);
				return;
			}
			// This fragment does not navigate itself; whoever subscribes to NextStepEvent moves on
			// with the phone and code.
			NextStepEvent event = new NextStepEvent();
			event.phone = phone;
			event.verCode = verCode;
			EventBus.getDefault().post(event);

			break;
		case R.id.register_service_rule_text:
			Intent intent = new Intent();
			intent.setClass(getActivity(), ServerRuleActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.register_first_step, null);
		bindViews(v);
		return v;
	}

	@Override
	public void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		// Pairs with the registration in onActivityCreated.
		getActivity().unregisterReceiver(smsReceiver);
		super.onDestroy();
	}

	@Override
	public void onStart() {
		// A new handler is created on every start, before super.onStart.
		initHandler();
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void uiError(NetMessageInfo netMessageInfo) {
		// Errors and failures are treated the same: both send message 1 to the countdown handler.
		handler.sendEmptyMessage(1);
		super.uiError(netMessageInfo);
	}

	@Override
	public void uiFailure(NetMessageInfo netMessageInfo) {
		handler.sendEmptyMessage(1);
		super.uiFailure(netMessageInfo);
	}

	@Override
	public void uiFinish(NetMessageInfo netMessageInfo) {
		super.uiFinish(netMessageInfo);
	}

	@Override
	public void uiSuccess(NetMessageInfo netMessageInfo) {
		// Only the verification-code request shows this toast; it uses the application context
		// rather than the activity.
		if ("getVerCode".equals(netMessageInfo.threadName)) {
			Toast.makeText(getActivity().getApplicationContext(),
					R.string.receive_check_code_and_wait, Toast.LENGTH_SHORT)
					.show();
		}
		super.uiSuccess(netMessageInfo);
	}

	private void bindViews(View v) {
		phoneInput = (EditText) findView(v, R.id.phone);
		codeInput = (EditText) findView(v, R.id.checkcode);
		clearPhoneButton = (ImageView) findView(v, R.id.clear_phone);

		codeButton = (Button) findView(v, R.id.register_check_code_button);
		ruleCheck = (CheckBox) findView(v, R.id.register_server_rule_togglebutton);
		ruleText = (TextView) findView(v, R.id.register_service_rule_text);
		nextButton = (Button) findView(v, R.id.next);
	}

	private void initHandler() {
		handler = new CountdownHandler(this);
	}

	private void bindListeners() {
		clearPhoneButton.setOnClickListener(this);
		codeButton.setOnClickListener(this);
		ruleText.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		ruleCheck.setOnCheckedChangeListener(new EmptyCheckedListener(this));
	}

	private void requestVerCode(String phoneString) {
		// The thread name "getVerCode" must match the check in uiSuccess for the success toast to
		// appear.
		postRequest("getVerCode",
				PackagePostData.getVerCodeString(phoneString, 0),
				BaseBean.class);
	}
}
