/*
 * onCreate sets window flags, the optional tinted status bar, preferences and a NetWorkHelp that
 * reports back to this activity, and registers it in ActivityStack; onDestroy closes the dialog
 * and unregisters. Title bar views are looked up in onContentChanged, after a subclass sets its
 * layout. One progress dialog is reused and remembers the tag it waits for, and each ui* callback
 * closes it only for that tag, so subclasses overriding them call super to keep that.
 */
package com.tordalia.v360.base;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.tordalia.oxygen.net.BaseBean;
import com.tordalia.oxygen.net.NetMessageInfo;
import com.tordalia.oxygen.net.NetWorkHelp;
import com.tordalia.oxygen.net.UiCallback;
import com.tordalia.v360.ActivityStack;
import com.tordalia.v360.MyApplication;
import com.tordalia.v360.prefs.AppPreferences;
import com.tordalia.v360.utils.SystemBarTint;
import com.tordalia.v360.widget.LoadingDialog;
import com.tordalia.v360c.lushang.R;

/**
 * Base of the app's screens: title bar (actionbar_title, actionbar_left_btn closes the screen,
 * actionbar_right_btn goes to onClick), progress dialog and requests to the backend. Request
 * results come back to the ui* callbacks; by default errors are toasted and the progress shown
 * for that request is closed.
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener, UiCallback {
	/**
	 * Simple name of the concrete subclass, since getClass() is the runtime class.
	 */
	public String className = getClass().getSimpleName();
	public NetWorkHelp netHelper;
	public SharedPreferences preferences;
	TextView titleView;
	View leftButton;
	LoadingDialog progressDialog;
	String progressTag;
	/**
	 * Default true; onCreate tints the status bar only while it stays true.
	 */
	boolean translucentStatus = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before the subclass's setContentView, which is why it runs here right after
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Translucent status needs API 19 (KITKAT); older devices keep the plain bar.
		if (translucentStatus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
			SystemBarTint tint = new SystemBarTint(this);
			tint.setStatusBarVisible(true);
			tint.setStatusBarResource(R.color.title_br_color);
		}
		preferences = AppPreferences.getDefaultPreferences(this);
		netHelper = new NetWorkHelp(this, this);
		// Paired with the pop in onDestroy.
		ActivityStack.getInstance().push(this);
	}

	@Override
	protected void onDestroy() {
		// Dismissed before the activity goes so its window is not leaked.
		dismissProgress();
		ActivityStack.getInstance().pop(this);
		super.onDestroy();
	}

	/** Call before super.onCreate to keep the status bar opaque. */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void setTranslucentStatus(boolean on) {
		translucentStatus = on;
		WindowManager.LayoutParams winParams = getWindow().getAttributes();
		if (on) {
			winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		} else {
			winParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		}
		getWindow().setAttributes(winParams);
	}

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		// Runs after each setContentView, so these views belong to the subclass layout; any may be
		// absent, hence the null checks in the setters.
		titleView = (TextView) findViewById(R.id.actionbar_title);
		leftButton = findViewById(R.id.actionbar_left_btn);
		if (leftButton != null) {
			leftButton.setOnClickListener(this);
		}
		View rightButton = findViewById(R.id.actionbar_right_btn);
		if (rightButton != null) {
			rightButton.setOnClickListener(this);
		}
	}

	public void setTitleText(String text) {
		if (titleView != null) {
			titleView.setText(text);
		}
	}

	public void setLeftButtonVisibility(int visibility) {
		if (leftButton != null) {
			leftButton.setVisibility(visibility);
		}
	}

	public View findView(int id) {
		return findViewById(id);
	}

	public MyApplication getMyApplication() {
		return (MyApplication) getApplication();
	}

	@Override
	public void onClick(View v) {
		// Only the left button has a default; the right one and other views need an override.
		if (v.getId() == R.id.actionbar_left_btn) {
			finish();
		}
	}

	/** Shows the progress dialog; tag is the request it waits for ("" or null: any request). */
	public void showProgress(String tag) {
		// Updated even when the dialog is already showing, so the latest caller's tag decides when
		// it closes.
		progressTag = tag;
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(this, "请稍候…");
			progressDialog.setCanceledOnTouchOutside(false);
		}
		// Not shown on a finishing activity, where adding a window would fail.
		if (!progressDialog.isShowing() && !isFinishing()) {
			progressDialog.show();
		}
	}

	public void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	void dismissProgressFor(String threadName) {
		// Example: after showProgress("login"), a finished "banner" request leaves the dialog up
		// and "login" closes it; with an empty tag any request does.
		if (TextUtils.isEmpty(progressTag) || progressTag.equals(threadName)) {
			dismissProgress();
		}
	}

	/** POSTs body to the backend under threadName; the reply is parsed into beanType. */
	public void postRequest(String threadName, String body, Class<? extends BaseBean> beanType) {
		// Every request goes to MyApplication.baseUrl; only the body and tag differ.
		netHelper.netPost(threadName, MyApplication.baseUrl, body, beanType);
	}

	public void cancelRequest(String threadName) {
		netHelper.cancelwhichNet(threadName);
	}

	@Override
	public void uiSuccess(NetMessageInfo info) {
		dismissProgressFor(info.threadName);
	}

	/** The server answered with a result other than 0: its note is shown. */
	@Override
	public void uiError(NetMessageInfo info) {
		dismissProgressFor(info.threadName);
		// A missing bean or empty note shows nothing.
		if (info.responsebean != null && !TextUtils.isEmpty(info.responsebean.note)) {
			Toast.makeText(this, info.responsebean.note, Toast.LENGTH_SHORT).show();
		}
	}

	/** No usable answer (network or parse error): its message is shown. */
	@Override
	public void uiFailure(NetMessageInfo info) {
		dismissProgressFor(info.threadName);
		// errorsId 0 means no resource was set, so nothing is shown.
		if (info.errorsId != 0) {
			Toast.makeText(this, getString(info.errorsId), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void uiFinish(NetMessageInfo info) {
		dismissProgressFor(info.threadName);
	}

	@Override
	public void InterruptNet(String threadName) {
		// A cancelled request closes its progress like a finished one.
		dismissProgressFor(threadName);
	}
}
