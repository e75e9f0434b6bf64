/*
 * Second step of a password form: the user types a password, can toggle whether it is visible, and
 * taps register. A password that is empty or shorter than 6 characters after trimming shows an
 * error toast; otherwise it is posted as a CompletedEvent on the default EventBus for a subscriber
 * to finish the process. Views are found in onCreateView and their listeners are attached in
 * onActivityCreated, which runs after it.
 */
package com.tordalia.v360.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.tordalia.v360.base.BaseFragment;
import com.tordalia.v360.event.CompletedEvent;
import com.tordalia.v360.utils.ToastUtils;
import com.tordalia.v360c.lushang.R;

import de.greenrobot.event.EventBus;

public class PasswordNextStep extends BaseFragment implements View.OnClickListener{

	EditText passwordInput;
	CheckBox showPasswordToggle;

	private Button registerButton; // 注册

	private void initViews(View view) {
		passwordInput = (EditText) findView(view, R.id.password);
		showPasswordToggle = (CheckBox) findView(view, R.id.register_see_passwd_toggle);
		registerButton = (Button) findView(view, R.id.register);
	}

	private void setListeners() {
		registerButton.setOnClickListener(this);
		// The visibility toggle is handled by a separate listener that is given this fragment.
		showPasswordToggle
				.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setListeners();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register:
			// Trimming first means surrounding spaces do not count: "  abc12  " trims to 5
			// characters and is rejected.
			String password = passwordInput.getText().toString().trim();
			if (TextUtils.isEmpty(password) || password.length() < 6) {
				ToastUtils.showToast(getActivity(),getString(R.string.error_passwd_note),Toast.LENGTH_SHORT);
			}else {
				CompletedEvent event = new CompletedEvent();
				event.password = password;
				EventBus.getDefault().post(event);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.next_step, null);
		initViews(view);
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
