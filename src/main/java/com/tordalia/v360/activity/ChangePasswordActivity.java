/*
 * Changes the account password. The two inputs are checked, and the encrypted old and new
 * passwords are sent in a "changePwd" request. On success the encrypted new password is stored and
 * the user is sent back to login. newPassword stays in a field between the click and the reply so
 * uiSuccess can save it, and the check box switches how the new password field is masked.
 */
package com.tordalia.v360.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.Toast;

import com.tordalia.oxygen.net.BaseBean;
import com.tordalia.oxygen.net.NetMessageInfo;
import com.tordalia.oxygen.log.Encryptor;
import com.tordalia.oxygen.log.Logger;
import com.tordalia.v360.ActivityStack;
import com.tordalia.v360.MyApplication;
import com.tordalia.v360.base.BaseActivity;
import com.tordalia.v360.net.PackagePostData;
import com.tordalia.v360.prefs.AppPreferences;
import com.tordalia.v360.utils.AppUtils;
import com.tordalia.v360c.lushang.R;

public class ChangePasswordActivity extends BaseActivity {

	private EditText	oldPasswordInput;
	EditText			newPasswordInput;
	CheckBox			showPasswordCheck;
	private Button		saveButton;
	/**
	 * Set on each save click before validation and read later in uiSuccess.
	 */
	private String		newPassword;

	private void bindViews() {
		oldPasswordInput = (EditText) findViewById(R.id.old_pw);
		newPasswordInput = (EditText) findViewById(R.id.new_pw);
		showPasswordCheck = (CheckBox) findViewById(R.id.register_see_passwd_check);
		saveButton = (Button) findViewById(R.id.btn_save);

	}

	private void changePassword(String oldPassword, String newPassword) {
		showProgress("changePwd");
		// Both passwords pass through Encryptor.encrypt before they are sent.
		postRequest("changePwd", PackagePostData.changePwd(MyApplication.getDataStore().token, MyApplication.getDataStore().userId, Encryptor.encrypt(oldPassword),
				Encryptor.encrypt(newPassword)), BaseBean.class);
	}
	private void setListeners() {
		showPasswordCheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (!isChecked) {
					newPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				} else {
					newPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
			}
		});
		saveButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_save:
				String oldPassword = oldPasswordInput.getText().toString().trim();
				newPassword = newPasswordInput.getText().toString().trim();
				// Checks run in order and the first failure shows its toast and stops; e.g. old
				// "abc123" with new "12345" passes the first two checks but fails the length
				// check, since 5 < 6.
				if (AppUtils.isEmptyOrDash(oldPassword)) {
					Toast.makeText(this, R.string.old_word_passwd, Toast.LENGTH_SHORT).show();
					break;
				}
				if (AppUtils.isEmptyOrDash(newPassword)) {
					Toast.makeText(this, R.string.new_word_passwd, Toast.LENGTH_SHORT).show();
					break;
				}
				// Length is counted after trimming, so leading or trailing spaces do not count
				// toward the six.
				if (newPassword.length() < 6) {
					Toast.makeText(this, R.string.new_word_passwd_error, Toast.LENGTH_SHORT).show();
					break;
				}
				this.changePassword(oldPassword, newPassword);
			default:
				super.onClick(v);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_pw_activity);
		setTitleText("修改密码");
		bindViews();
		setListeners();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.log(className, "onDestroy");
	}

	@Override
	public void uiSuccess(NetMessageInfo netMessageInfo) {
		super.uiSuccess(netMessageInfo);
		// Replies for other thread names have already reached the base handler above and skip the
		// rest.
		if (!"changePwd".equals(netMessageInfo.threadName))
			return;
		// The stored passWord is the encrypted form, like the value that was sent.
		dismissProgress();
		SharedPreferences preference = AppPreferences.getDefaultPreferences(this);
		SharedPreferences.Editor editor = preference.edit();
		editor.putString("passWord", Encryptor.encrypt(newPassword));
		editor.commit();
		Toast.makeText(ChangePasswordActivity.this, R.string.change_password_succ, Toast.LENGTH_SHORT).show();
		// Runs last, after the preference commit and the success toast.
		ActivityStack.logoutToLogin(this);
	}
}
