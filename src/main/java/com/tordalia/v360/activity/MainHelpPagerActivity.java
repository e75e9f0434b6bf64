/*
 * Full-screen guide pager with a circle indicator. Each time it is created, it records in
 * preferences that the first open is done, along with the current version code. Swiping left on
 * the last page closes it with RESULT_OK. When opened from help ("isHelp" extra), Back simply
 * finishes; otherwise Back needs a second press to quit the app.
 */
package com.tordalia.v360.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.tordalia.v360.ActivityStack;
import com.tordalia.v360.adapter.HelpPagerAdapter;
import com.tordalia.v360.base.BaseActivity;
import com.tordalia.v360.prefs.AppPreferences;
import com.tordalia.v360.utils.AppUtils;
import com.tordalia.v360c.lushang.R;
import com.viewpagerindicator.CirclePageIndicator;

public class MainHelpPagerActivity extends BaseActivity implements View.OnTouchListener {
	/**
	 * Intent extra key whose boolean value is handed to the pager adapter.
	 */
	public static String updateKey = "update";
	HelpPagerAdapter pagerAdapter;
	ViewPager viewPager;
	boolean exitPending = false;
	/**
	 * From the "isHelp" extra; it switches Back from the double-press exit to a plain finish.
	 */
	boolean fromHelp;

	private void markFirstOpenDone() {
		SharedPreferences.Editor editor = AppPreferences.getDefaultPreferences(this).edit();
		editor.putInt("firstOpen", 0);
		editor.putInt("last_versionCode", AppUtils.getVersionCode(getBaseContext()));
		editor.commit();
	}

	@Override
	public void onBackPressed() {
		if (fromHelp) {
			finish();
		} else if (exitPending) {
			ActivityStack.getInstance().exitApp();
		} else {
			exitPending = true;
			Toast.makeText(this, getString(R.string.double_back_exit), Toast.LENGTH_SHORT).show();
			new Handler().postDelayed(new HelpPagerResetRunnable(this), 2000);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate, so the status-bar setting is in place before the window
		// content is created.
		setTranslucentStatus(false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_pager_help);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		fromHelp = getIntent().getBooleanExtra("isHelp", false);
		// Runs on every open, including from help, so the stored version code always becomes the
		// current one.
		markFirstOpenDone();
		boolean needUpdate = getIntent().getBooleanExtra(updateKey, false);
		viewPager = (ViewPager) findViewById(R.id.pager);
		pagerAdapter = new HelpPagerAdapter(getSupportFragmentManager(), needUpdate);
		viewPager.setOnTouchListener(this);
		viewPager.setAdapter(pagerAdapter);
		// Keeps up to three pages on each side of the current one alive.
		viewPager.setOffscreenPageLimit(3);
		CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(viewPager);
	}

	/**
	 * X position of the last ACTION_DOWN; each MOVE measures the drag from it.
	 */
	private int touchDownX = 0;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDownX = (int) event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// 在最后一页向左滑动超过100像素时关闭
			float touchToX = event.getX() - touchDownX;
			// Example: down at x=500, moved to 380 gives -120, which closes only on the last page;
			// 420 gives -80 and does nothing.
			if (touchToX < -100) {
				if (viewPager.getCurrentItem() == pagerAdapter.getCount() - 1) {
					setResult(RESULT_OK);
					finish();
				}
			}

			break;
		default:
			break;
		}

		return false;
	}

}
