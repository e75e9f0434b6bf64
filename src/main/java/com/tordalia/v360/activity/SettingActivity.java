/*
 * Settings menu: each row opens another screen, share sends the appShare value, and exit shows a
 * confirmation dialog with a SettingConfirmListener given this activity and the dialog. signOut
 * posts "signout" with the stored token. Only a successful "signout" response, seen in uiSuccess,
 * clears the saved password and returns to login.
 */
package com.tordalia.v360.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.tordalia.oxygen.log.Logger;
import com.tordalia.oxygen.net.BaseBean;
import com.tordalia.oxygen.net.NetMessageInfo;
import com.tordalia.v360.ActivityStack;
import com.tordalia.v360.MyApplication;
import com.tordalia.v360.base.BaseActivity;
import com.tordalia.v360.net.PackagePostData;
import com.tordalia.v360.prefs.AppPreferences;
import com.tordalia.v360.utils.AppUtils;
import com.tordalia.v360.widget.ConfirmDialog;
import com.tordalia.v360c.lushang.R;

public class SettingActivity extends BaseActivity {
	/**
	 * Each id bound here has a case in onClick and must exist in setting_activity.
	 */
	private void bindClicks() {
		this.findViewById(R.id.action_msg).setOnClickListener(this);
		this.findViewById(R.id.menu_feedback).setOnClickListener(this);
		this.findViewById(R.id.menu_changepassword).setOnClickListener(this);
		this.findViewById(R.id.menu_about).setOnClickListener(this);
		this.findViewById(R.id.menu_commonquestionanswer)
				.setOnClickListener(this);
		this.findViewById(R.id.menu_service_apps).setOnClickListener(this);
		this.findViewById(R.id.menu_share).setOnClickListener(this);
		this.findViewById(R.id.exit).setOnClickListener(this);
	}

	/**
	 * Package-private and final; the progress indicator and the request share the "signout" name,
	 * and the result returns through uiSuccess.
	 */
	final void signOut() {
		String signout = PackagePostData.signout(MyApplication.getDataStore().token);
		showProgress("signout");
		postRequest("signout", signout, BaseBean.class);
	}

	/**
	 * Overwrites the stored password with an empty string rather than removing the key; commit
	 * writes synchronously before logoutToLogin leaves for the login screen.
	 */
	private void clearLoginAndExit() {
		// 清空密码
		SharedPreferences.Editor sharedata = AppPreferences.getDefaultPreferences(this).edit();
		sharedata.putString("passWord", "");
		sharedata.commit();
		// App注销
		ActivityStack.logoutToLogin(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_msg:
			Intent intent = new Intent(this, MessageSettingActivity.class);
			startActivity(intent);
			break;
		case R.id.menu_feedback:
			startActivity(new Intent(this, UserFeedbackActivity.class));
			break;
		case R.id.menu_changepassword:
			startActivity(new Intent(this, ChangePasswordActivity.class));
			break;
		case R.id.menu_about:
			startActivity(new Intent(this, AboutActivity.class));
			break;
		case R.id.menu_commonquestionanswer:
			startActivity(new Intent(this, CommonQuestionAnswerActivity.class));
			break;
		case R.id.menu_service_apps:
			startActivity(new Intent(this, ServerRuleActivity.class));
			break;
		case R.id.menu_share:
			String shareUrl = MyApplication.getInitConfig().appShare;
			String shareTitle = getString(R.string.share);

			// The share uses the appShare value and the "share" string as its title.
			AppUtils.shareContent(this, shareTitle, null, shareUrl);
			break;
		case R.id.exit:
			// The dialog itself signs nothing out; the work happens only through the listener set
			// on it.
			ConfirmDialog dialog = new ConfirmDialog(this, "确定要退出登录？");
			// 设置登出操作
			dialog.setConfirmListener(new SettingConfirmListener(this, dialog));
			dialog.show();
			break;
		}
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_activity);
		setTitleText("设置");
		bindClicks();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.info(className, "onDestroy");
	}

	/**
	 * Does not pass the response on to BaseActivity.uiSuccess, and acts only on "signout".
	 */
	@Override
	public void uiSuccess(NetMessageInfo msgInfo) {
		// 退出登录
		if ("signout".equals(msgInfo.threadName)) {
			clearLoginAndExit();
		}
	}
}
