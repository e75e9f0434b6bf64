/*
 * Main tabbed screen: a ViewPager driven by an icon tab indicator. Page changes post events:
 * entering tab 0 refreshes it; entering tab 1 starts vehicle location and refreshes the track;
 * leaving tab 1 stops location. The current tab is saved across recreation and can be set by an
 * intent extra. A MyCarPageEvent jumps to tab 1. Back needs a second press to quit.
 */
package com.tordalia.v360.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.widget.Toast;

import com.tordalia.v360.ActivityStack;
import com.tordalia.v360.base.BaseActivity;
import com.tordalia.v360.event.MyCarPageEvent;
import com.tordalia.v360.event.RefreshEvent;
import com.tordalia.v360.event.RefreshVehicleTrackEvent;
import com.tordalia.v360.event.VehcileLocationStartEvent;
import com.tordalia.v360.event.VehcileLocationStopEvent;
import com.tordalia.v360c.lushang.R;
import com.viewpagerindicator.IconTabPageIndicator;

import de.greenrobot.event.EventBus;

public class MainTabActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	private ViewPager viewPager;
	private MainTabPagerAdapter pagerAdapter;
	private IconTabPageIndicator tabIndicator;
	boolean exitPending = false;
	/**
	 * currentTab tracks the selected page; previousTab lets onPageSelected tell when tab 1 was
	 * left.
	 */
	private int currentTab = 0, previousTab = 0;
	public static String currentTabKey = "CurrentTab";

	@Override
	public void onPageSelected(int position) {
		// Example: moving from tab 1 to tab 0 posts RefreshEvent, then VehcileLocationStopEvent.
		// Moving from 0 to 1 posts the start and track events.
		previousTab = currentTab;
		currentTab = position;
		if (currentTab == 0) {
			EventBus.getDefault().post(new RefreshEvent());
		}
		if (currentTab == 1) {
			EventBus.getDefault().post(new VehcileLocationStartEvent());
			EventBus.getDefault().post(new RefreshVehicleTrackEvent());
		}
		if (previousTab == 1) {
			EventBus.getDefault().post(new VehcileLocationStopEvent());
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onBackPressed() {
		if (exitPending) {
			ActivityStack.getInstance().exitApp();
		} else {
			exitPending = true;
			Toast.makeText(this, getString(R.string.double_back_exit), Toast.LENGTH_SHORT).show();
			new Handler().postDelayed(new MainTabResetRunnable(this), 2000);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_tabs);
		pagerAdapter = new MainTabPagerAdapter(this, getSupportFragmentManager());
		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(pagerAdapter);
		tabIndicator = (IconTabPageIndicator) findViewById(R.id.indicator);
		tabIndicator.setViewPager(viewPager);
		// The page listener is set through the indicator after it is bound to the pager.
		tabIndicator.setOnPageChangeListener(this);
		if (savedInstanceState != null) {
			currentTab = savedInstanceState.getInt(currentTabKey);
			tabIndicator.setCurrentItem(currentTab);
		}
		// Applied after the saved value, so with an intent present its extra (default 0) wins: a
		// saved tab 2 with no extra ends on tab 0.
		if (getIntent() != null) {
			currentTab = getIntent().getIntExtra(currentTabKey, 0);
			tabIndicator.setCurrentItem(currentTab);

		}
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public void onEvent(MyCarPageEvent event) {
		// Goes through the indicator so the tab icons and the pager change together.
		tabIndicator.setCurrentItem(1);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves the pager's actual item, which onCreate reads back under the same key.
		outState.putInt(currentTabKey, viewPager.getCurrentItem());
		super.onSaveInstanceState(outState);
	}
}
