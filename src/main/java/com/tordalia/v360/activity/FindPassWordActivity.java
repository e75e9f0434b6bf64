/*
 * Runs a two-step password reset inside one container, swapping between a first-step and a
 * second-step fragment. The first fragment posts a NextStepEvent with the phone and code. The
 * activity stores them and shows step two. That step posts a CompletedEvent with the new password,
 * which is encrypted and sent as a "resetPwd" request together with the stored phone and code.
 * When the request succeeds, the saved phone number is cleared and the user is sent back to login.
 * The phone and code must arrive before the CompletedEvent, or the request carries nulls.
 */
package com.tordalia.v360.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Toast;

import com.tordalia.oxygen.log.Encryptor;
import com.tordalia.oxygen.net.BaseBean;
import com.tordalia.oxygen.net.NetMessageInfo;
import com.tordalia.v360.ActivityStack;
import com.tordalia.v360.base.BaseActivity;
import com.tordalia.v360.event.CompletedEvent;
import com.tordalia.v360.event.NextStepEvent;
import com.tordalia.v360.fragment.FindPassWordFirstStep;
import com.tordalia.v360.fragment.PasswordNextStep;
import com.tordalia.v360.net.PackagePostData;
import com.tordalia.v360.prefs.AppPreferences;
import com.tordalia.v360c.lushang.R;

import de.greenrobot.event.EventBus;

public class FindPassWordActivity extends BaseActivity {

	/**
	 * Refreshed by tag lookup on every showStep call; null means that step's fragment has not been
	 * added yet.
	 */
	private Fragment firstStepFragment, secondStepFragment;
	/**
	 * The show helpers add operations to this field, so they only work between the
	 * beginTransaction and commit inside showStep.
	 */
	private FragmentTransaction fragmentTransaction;
	/**
	 * Filled from events rather than from views; password holds the encrypted form, never the
	 * typed text.
	 */
	public String phone,verCode,password;

	/**
	 * "resetPwd" is both the progress tag and the request name, and uiSuccess matches on that same
	 * string.
	 */
	private void resetPassword(String phone, String verCode, String password) {
		showProgress("resetPwd");
		postRequest("resetPwd", PackagePostData.resetPwd(phone, verCode, password), BaseBean.class);
	}

	/**
	 * Step two goes onto the back stack, so Back reverses this whole transaction: it removes step
	 * two and shows step one again, which was hidden in the same commit.
	 */
	private void showNextStepFragment() {
		if (secondStepFragment == null) {
			fragmentTransaction.add(R.id.content, new PasswordNextStep(), "step2").addToBackStack("next");
		} else {
			fragmentTransaction.show(secondStepFragment);
		}
	}

	/**
	 * Step one is not put on the back stack, so Back from it falls through to the activity's own
	 * back handling.
	 */
	private void showFirstStepFragment() {
		if (firstStepFragment == null) {
			fragmentTransaction.add(R.id.content, new FindPassWordFirstStep(), "step1");
		} else {
			fragmentTransaction.show(firstStepFragment);
		}
	}
	public void submitNewPassword(){
		resetPassword(phone, verCode, password);
	}
	/**
	 * Hides every existing step first, so only the requested one stays visible; a step other than
	 * 1 or 2 leaves both hidden. commitAllowingStateLoss avoids an exception if an event arrives
	 * after state has been saved.
	 */
	public void showStep(int step) {
		FragmentManager fragmentManager =  getSupportFragmentManager();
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

		switch (step) {
		case 1:
			showFirstStepFragment();
			break;
		case 2:
			showNextStepFragment();
			break;
		}
		fragmentTransaction.commitAllowingStateLoss();
	}
	public void encryptPassword(String password){
		this.password = Encryptor.encrypt(password);
	}
	public void setPhoneAndVerCode(String phone,String verCode){
		this.phone = phone;
		this.verCode = verCode;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_left_btn:
			onBackPressed();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_activity);
		setTitleText(getString(R.string.forget_pass));
		// Registered so the onEvent handlers receive the fragments' events; it is paired with
		// unregister in onDestroy.
		EventBus.getDefault().register(this);
		showStep(1);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	/**
	 * Encrypts first, so submitNewPassword reads the encrypted password field.
	 */
	public void onEvent(CompletedEvent event) {
		encryptPassword(event.password);
		submitNewPassword();
	}
	public void onEvent(NextStepEvent event) {
		setPhoneAndVerCode(event.phone,event.verCode);
		showStep(2);
	}
	@Override
	public void uiSuccess(NetMessageInfo netMessageInfo) {
		// The saved phone is cleared before logoutToLogin runs; super.uiSuccess is still called
		// for every request name.
		if ("resetPwd".equals(netMessageInfo.threadName)) {
			//先清空本地保存的手机号
			SharedPreferences.Editor editor = AppPreferences.getDefaultPreferences(this).edit();
			editor.putString("phonenum", "");
			editor.commit();
			Toast.makeText(getApplicationContext(),R.string.reset_pwd_succ , Toast.LENGTH_SHORT).show();
			ActivityStack.logoutToLogin(this);
		}
		super.uiSuccess(netMessageInfo);
	}
}
