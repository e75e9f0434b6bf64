/*
 * Base for these screens. It sets up a portrait window with no title, with a tinted translucent
 * status bar on Android 4.4 and later. Each time a layout is set, it finds the action-bar title,
 * back button and music animation. It registers with EventBus so PlayStatus events start or stop
 * that animation. The back button finishes the activity; tapping the animation opens
 * PlayerActivity when the shared player has tracks, or otherwise briefly shows a loading dialog
 * saying nothing is playing.
 */
package com.tordalia.v360.kaolafm.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.tordalia.v360.MyApplication;
import com.tordalia.v360.kaolafm.api.Playlist;
import com.tordalia.v360.kaolafm.event.PlayStatus;
import com.tordalia.v360.kaolafm.view.voicefrequency.widget.MusicAnimation;
import com.tordalia.v360.prefs.AppPreferences;
import com.tordalia.v360.utils.SystemBarTint;
import com.tordalia.v360.widget.LoadingDialog;
import com.tordalia.v360c.lushang.R;

import de.greenrobot.event.EventBus;

public class BaseActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * Built together with the activity on the main thread, so posted tasks run there; it schedules
	 * the loading dialog's auto-dismiss.
	 */
	protected Handler handler = new Handler();
	public SharedPreferences preferences;
	public TextView titleView;
	public Button leftButton;
	private MusicAnimation musicAnimation;
	/**
	 * Package-visible so DialogDismissRunnable can close it. It is created lazily and then reused.
	 */
	LoadingDialog progressDialog;

	/**
	 * FLAG_TRANSLUCENT_STATUS exists only from KitKat on, which is why it is annotated and why
	 * onCreate checks the version first.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			// Only this bit is set or cleared, so all other window flags keep their values.
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	public void setVoiceEnabled(boolean enabled) {
		if (musicAnimation != null)
			musicAnimation.setEnabled(enabled);
	}

	public void setVoiceVisibility(int visibility) {
		if (musicAnimation != null)
			musicAnimation.setVisibility(visibility);
	}

	public void setTitleText(String text) {
		if (titleView != null) {
			titleView.setText(text);
		}
	}

	/**
	 * The dialog is built once, so showMsg only takes effect on the first call and later calls
	 * reshow the first text. Each call posts another 3-second dismiss task.
	 */
	public void showLoadingDialog(String showMsg) {
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(this, showMsg);
			progressDialog.setCanceledOnTouchOutside(true);
		}
		progressDialog.show();

		// After 3000 ms, DialogDismissRunnable closes the dialog if it is still showing.
		handler.postDelayed(new DialogDismissRunnable(BaseActivity.this), 3000);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_left_btn:
			finish();
			break;
		case R.id.actionbar_voice_frequency:
			Playlist playlist = MyApplication.getApplicationInstance().getLocalPlayerControl().getPlaylist();
			// With a null or empty playlist there is nothing to show, so the user only gets the
			// message.
			if (playlist != null && playlist.size() > 0) {
				Intent intent = new Intent(BaseActivity.this, PlayerActivity.class);
				startActivity(intent);
			} else {
				showLoadingDialog("当前无播放");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before any content is set, which is why it sits in
		// onCreate ahead of the subclasses' setContentView calls.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // android:4.4以上设置系统栏颜色
			setTranslucentStatus(true);
			SystemBarTint tint = new SystemBarTint(this);
			tint.setStatusBarVisible(true);
			tint.setStatusBarResource(R.color.title_br_color);
		}
		preferences = AppPreferences.getDefaultPreferences(this);
		// Paired with the unregister in onDestroy; without that pairing the bus would keep a
		// reference to a destroyed activity.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		if (musicAnimation != null) {
			musicAnimation = null;
		}
		super.onDestroy();
	}

	/**
	 * Status 0 stops the animation. Status 1 starts it only when audioPlaying is set. Any other value
	 * is ignored.
	 */
	public void onEvent(PlayStatus status) {
		if (status != null) {
			if (status.status == 0) {
				if (musicAnimation != null) {
					musicAnimation.stop();
				}
			} else if (status.status == 1) {
				if (MyApplication.audioPlaying) {
					if (musicAnimation != null) {
						musicAnimation.restart();
					}
				}
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// While audioPlaying is false the animation is stopped on every resume.
		if (!MyApplication.audioPlaying) {
			if (musicAnimation != null) {
				musicAnimation.stop();
			}
		}
	}

	/**
	 * Subclasses get the action-bar views bound simply by calling setContentView. A layout without
	 * these views leaves the fields null, and the helpers above then do nothing.
	 */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		titleView = (TextView) findViewById(R.id.actionbar_title);
		leftButton = (Button) findViewById(R.id.actionbar_left_btn);
		// The animation shares this activity's onClick, where its id routes to the player screen.
		musicAnimation = (MusicAnimation) findViewById(R.id.actionbar_voice_frequency);
		if (leftButton != null) {
			leftButton.setOnClickListener(this);
		}
		if (musicAnimation != null) {
			musicAnimation.setOnClickListener(this);
		}
	}

}
