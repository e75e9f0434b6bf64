/*
 * Signs in with phone and password. The password is encrypted and sent with the push id and a
 * first-open flag as a "signin" request. On success, the login info is saved, the message service
 * is scheduled, and the main tabs open with this screen finished. Register and forgot-password
 * open their own activities. Back needs two presses to quit the app.
 */
package com.tordalia.v360.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tordalia.oxygen.log.Encryptor;
import com.tordalia.oxygen.net.NetMessageInfo;
import com.tordalia.v360.ActivityStack;
import com.tordalia.v360.MyApplication;
import com.tordalia.v360.base.BaseActivity;
import com.tordalia.v360.bean.SigninBean;
import com.tordalia.v360.net.PackagePostData;
import com.tordalia.v360.utils.AppUtils;
import com.tordalia.v360.utils.ToastUtils;
import com.tordalia.v360c.lushang.R;

/**
 * Phone and password sign-in. The phone box is prefilled from the stored phone number when that
 * is non-empty.
 */
public class LoginActivity extends BaseActivity {
	private TextView registerButton;
	private EditText phoneEdit, passwordEdit;
	private ImageView clearPhoneButton, clearPasswordButton;
	private TextView forgetPassButton;
	private Button loginButton;
	/**
	 * Held from attemptLogin until uiSuccess, which saves them together with the server's signin
	 * response.
	 */
	private String phone, encryptedPassword;

	private void signin(String phone, String encryptedPassword) {
		showProgress("signin");
		// firstOpen is turned into text by string concatenation before it is packed.
		String param = PackagePostData.signin(phone, encryptedPassword, MyApplication.getDataStore().pushId,
				MyApplication.getDataStore().firstOpen+"");
		postRequest("signin", param, SigninBean.class);
	}

	/**
	 * The phone must be exactly 11 characters after trimming; "1380013800" (10) only shows the
	 * phone-error toast. The password is trimmed before both the empty check and encryption, so
	 * edge spaces are never sent.
	 */
	public void attemptLogin() {
		phone = phoneEdit.getText().toString().trim();
		if (TextUtils.isEmpty(phone) || phone.length() != 11) {
			ToastUtils.showToast(this, getString(R.string.error_tele_phone), Toast.LENGTH_SHORT);
		} else if (TextUtils.isEmpty(passwordEdit.getText().toString().trim())) {
			ToastUtils.showToast(this, getString(R.string.input_password), Toast.LENGTH_SHORT);
		} else {
			encryptedPassword = Encryptor.encrypt(passwordEdit.getText().toString().trim());
			signin(phone, encryptedPassword);
		}
	}

	public void gotoMainTab() {
		Intent intent = new Intent(this, MainTabActivity.class);
		// CLEAR_TOP together with finish keeps the login screen from staying under the main tabs.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	/**
	 * Set by the first Back press. While it stays true, the next press exits the app; the
	 * LoginResetRunnable is posted 2000 ms later with this activity.
	 */
	boolean backPressed = false;

	@Override
	public void onBackPressed() {
		if (backPressed) {
			ActivityStack.getInstance().exitApp();
		} else {
			backPressed = true;
			Toast.makeText(this, getString(R.string.double_back_exit), Toast.LENGTH_SHORT).show();
			new Handler().postDelayed(new LoginResetRunnable(this), 2000);
		}
	}

	@Override
	public void onClick(View v) {
		// Only ids not matched here reach super.onClick.
		switch (v.getId()) {
		case R.id.actionbar_right_btn:
			startActivity(new Intent(this, RegisterActivity.class));
			break;
		case R.id.clear_phone:
			phoneEdit.setText(null);
			break;
		case R.id.clear_password:
			passwordEdit.setText(null);
			break;
		case R.id.forget_pass:
			startActivity(new Intent(this, FindPassWordActivity.class));
			break;

		case R.id.login:
			attemptLogin();
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		setTitleText(getString(R.string.login));
		// Hidden because login is the entry screen and has nowhere to go back to.
		setLeftButtonVisibility(View.GONE);

		registerButton = (TextView) findViewById(R.id.actionbar_right_btn);
		phoneEdit = (EditText) findViewById(R.id.phone);
		clearPhoneButton = (ImageView) findViewById(R.id.clear_phone);
		passwordEdit = (EditText) findViewById(R.id.password);
		clearPasswordButton = (ImageView) findViewById(R.id.clear_password);
		forgetPassButton = (TextView) findViewById(R.id.forget_pass);
		loginButton = (Button) findViewById(R.id.login);

		registerButton.setText(R.string.register);
		registerButton.setVisibility(View.VISIBLE);

		clearPhoneButton.setOnClickListener(this);
		clearPasswordButton.setOnClickListener(this);
		forgetPassButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);

		// Prefills the phone box from the data store when a number is stored there.
		if (!TextUtils.isEmpty(MyApplication.getDataStore().phoneNum)) {
			phoneEdit.setText(MyApplication.getDataStore().phoneNum);
		}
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
		// Calls the base handler first, then acts only on the signin response; navigation comes
		// last, after the info is saved.
		super.uiSuccess(netMessageInfo);
		if ("signin".equals(netMessageInfo.threadName)) {
			AppUtils.saveLoginInfo((SigninBean) netMessageInfo.responsebean, this, phone, encryptedPassword);
			getMyApplication().scheduleMessageService();
			gotoMainTab();
		}
	}

}
