/*
 * Runs a two-step sign-up in one container, each step a fragment that switchStep swaps in. The
 * fragments report through EventBus: NextStepEvent carries phone and verCode and moves to step 2,
 * and CompletedEvent carries the password, which is encrypted and sent as "register". A successful
 * "register" response triggers "signin" with the same phone and encrypted password. A successful
 * sign-in saves the login and restarts to the main tab. backAllowed is cleared when step 2 opens
 * and set again by the back key or the title-bar back button.
 */
package com.tordalia.v360.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.tordalia.oxygen.log.Encryptor;
import com.tordalia.oxygen.net.NetMessageInfo;
import com.tordalia.v360.ActivityStack;
import com.tordalia.v360.MyApplication;
import com.tordalia.v360.base.BaseActivity;
import com.tordalia.v360.bean.RegisterBean;
import com.tordalia.v360.bean.SigninBean;
import com.tordalia.v360.event.CompletedEvent;
import com.tordalia.v360.event.NextStepEvent;
import com.tordalia.v360.fragment.PasswordNextStep;
import com.tordalia.v360.fragment.RegisterFirstStep;
import com.tordalia.v360.net.PackagePostData;
import com.tordalia.v360.utils.AppUtils;
import com.tordalia.v360c.lushang.R;

import de.greenrobot.event.EventBus;

public class RegisterActivity extends BaseActivity {
	/**
	 * The transaction built by the current switchStep call; showFirstStep and showSecondStep add
	 * to it, so they only make sense inside switchStep before the commit.
	 */
	private FragmentTransaction fragmentTransaction;
	private Fragment firstStepFragment;
	private Fragment secondStepFragment;
	/**
	 * Set by encryptPassword and reused for the register request, the follow-up sign-in and the
	 * saved login.
	 */
	public String encryptedPassword;
	public String phone;
	public String verCode;
	public boolean backAllowed = true;

	/**
	 * The step-2 fragment is created on first use and added to the back stack, so Back undoes that
	 * transaction and returns to step 1; later calls just show the existing one.
	 */
	private void showSecondStep() {
		if (secondStepFragment == null) {
			fragmentTransaction.add(R.id.content, new PasswordNextStep(),
					"step2").addToBackStack("next");
		} else {
			fragmentTransaction.show(secondStepFragment);
		}
	}

	private void doRegister(String phoneNum, String verCode,
			String encryptedPassword) {
		// 注册命令
		String threadName = "register";
		showProgress(threadName);
		postRequest(
				threadName,
				PackagePostData.getRegisterString(phoneNum, verCode,
						encryptedPassword, AppUtils.getDeviceId(this)),
				RegisterBean.class);
	}

	private void showFirstStep() {
		if (firstStepFragment == null) {
			fragmentTransaction.add(R.id.content, new RegisterFirstStep(),
					"step1");
		} else {
			fragmentTransaction.show(firstStepFragment);
		}
	}

	private void doSignin(String username, String encryptedPassword) {
		// 登录命令
		String threadName = "signin";
		postRequest(threadName, PackagePostData.signin(username, encryptedPassword,
				MyApplication.getDataStore().pushId, MyApplication.getDataStore().firstOpen
						+ ""), SigninBean.class);
	}

	/**
	 * Looks up both step fragments by tag, hides any that exist, then shows the requested one in
	 * the same transaction; an index other than 1 or 2 leaves both hidden. commitAllowingStateLoss
	 * commits even after state has been saved, and such a change is lost if the activity is
	 * restored.
	 */
	public void switchStep(int index) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		firstStepFragment = fragmentManager.findFragmentByTag("step1");
		secondStepFragment = fragmentManager.findFragmentByTag("step2");
		fragmentTransaction = fragmentManager.beginTransaction();
		if (firstStepFragment != null) {
			fragmentTransaction.hide(firstStepFragment);
		}
		if (secondStepFragment != null) {
			fragmentTransaction.hide(secondStepFragment);
		}
		switch (index) {
		case 1:
			showFirstStep();
			break;
		case 2:
			showSecondStep();
			break;
		}
		fragmentTransaction.commitAllowingStateLoss();
	}

	public void encryptPassword(String password) {
		encryptedPassword = Encryptor.encrypt(password);
	}

	public void setAccount(String phone, String verCode) {
		this.phone = phone;
		this.verCode = verCode;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_activity);
		setTitleText(getString(R.string.register));
		// Registered here and unregistered in onDestroy, so both onEvent handlers receive events
		// only while this activity exists.
		EventBus.getDefault().register(this);
		switchStep(1);
	}

	/**
	 * Clears backAllowed, shows the title-bar back button and records the account before switching
	 * to step 2.
	 */
	public void onEvent(NextStepEvent event) {
		backAllowed = false;
		this.setLeftButtonVisibility(View.VISIBLE);
		this.setAccount(event.phone, event.verCode);
		switchStep(2);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Goes back first, then re-allows back. No other id is handled, and the click is not
		// passed on to BaseActivity.
		case R.id.actionbar_left_btn:
			onBackPressed();
			backAllowed = true;
			break;
		}
	}

	public void onEvent(CompletedEvent event) {
		encryptPassword(event.password);
		doRegister(phone, verCode, encryptedPassword);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only resets the flag; the key event is always passed on to BaseActivity.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && !backAllowed) {
			backAllowed = true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void uiSuccess(NetMessageInfo info) {
		// Sign-in follows at once with the stored phone and encrypted password; a null sign-in
		// bean does nothing.
		if ("register".equals(info.threadName)) {
			doSignin(phone, encryptedPassword);
		} else if ("signin".equals(info.threadName)) {
			SigninBean signinBean = (SigninBean) info.responsebean;
			if (signinBean != null) {
				AppUtils.saveLoginInfo(signinBean, this, phone,
						encryptedPassword);
				ActivityStack.restartToMainTab(RegisterActivity.this);
			}
		}
		super.uiSuccess(info);
	}
}
