/*
 * Adds tint views behind a translucent status bar and navigation bar on KitKat and later. The
 * constructor reads translucency from the theme and the window flags, and builds a SystemBarConfig
 * that supplies bar sizes and placement. It then adds a hidden view for each translucent bar to
 * the decor view. The setters act only on a view that was created; below KitKat both flags stay
 * false and no view is added.
 */
package com.tordalia.v360.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.reflect.Method;

/**
 * Class for managing status bar/navigation bar tint effects when using KitKat
 * translucent system UI modes.
 */
public class SystemBarTint {

	/**
	 * Read once at class load through reflection on android.os.SystemProperties. It stays null
	 * below KitKat or if any step fails.
	 */
	static String mainKeysProperty;

	private boolean statusBarVisible;
	/**
	 * Null unless translucentStatus was true at construction.
	 */
	private View statusBarView;
	private View navBarView;

	private boolean translucentStatus;

	private boolean translucentNavigation;

	private final SystemBarConfig config;

	static {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Method getter = null;
			try {
				Class clazz = Class.forName("android.os.SystemProperties");
				getter = clazz.getDeclaredMethod("get", String.class);
				getter.setAccessible(true);
				mainKeysProperty = (String) getter.invoke(null, "qemu.hw.mainkeys");
			} catch (Throwable e) {
				mainKeysProperty = null;
			}
		}
	}

	/**
	 * Constructor.
	 * 
	 * @param activity
	 *            The host activity.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public SystemBarTint(Activity activity) {
		Window win = activity.getWindow();
		ViewGroup decorViewGroup = (ViewGroup) win.getDecorView();
		// decide what type of system bar is available and create the views
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Index 0 is windowTranslucentStatus and index 1 is windowTranslucentNavigation,
			// matching the array order. recycle runs even if a read fails.
			TypedArray typedArray = activity.obtainStyledAttributes(new int[] { android.R.attr.windowTranslucentStatus, android.R.attr.windowTranslucentNavigation });
			try {
				translucentStatus = typedArray.getBoolean(0, false);
				translucentNavigation = typedArray.getBoolean(1, false);
			} finally {
				typedArray.recycle();
			}
			WindowManager.LayoutParams winParams = win.getAttributes();
			final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			// A window flag set in code turns translucency on even when the theme leaves it off.
			if ((winParams.flags & bits) != 0) {
				translucentStatus = true;
			}
			final int navBit = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
			if ((winParams.flags & navBit) != 0) {
				translucentNavigation = true;
			}
		}
		// Built before the check below, because hasNavigationBar is asked of it.
		config = new SystemBarConfig(activity, translucentStatus, translucentNavigation);

		// check whether a navigation bar is available
		if (!config.hasNavigationBar()) {
			// Without a navigation bar, no navigation tint view is made.
			translucentNavigation = false;
		}

		// add the tint views
		if (translucentStatus) {
			addStatusBarView(activity, decorViewGroup);
		}
		if (translucentNavigation) {
			addNavBarView(activity, decorViewGroup);
		}
	}

	// ///////////////////////////////////////////////////////////////////////
	// tinting system bar colors

	private void addStatusBarView(Context context, ViewGroup decorViewGroup) {
		statusBarView = new View(context);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, config.getStatusBarHeight());
		params.gravity = Gravity.TOP;
		// When the navigation bar sits at the side, the right margin keeps the status tint from
		// running under it.
		if (translucentNavigation && !config.isNavigationAtBottom()) {
			params.rightMargin = config.getNavigationBarWidth();
		}
		statusBarView.setLayoutParams(params);
		// Black with alpha 0x99, which is about 60% opaque.
		statusBarView.setBackgroundColor(0x99000000);
		// Stays hidden until setStatusBarVisible(true).
		statusBarView.setVisibility(View.GONE);
		decorViewGroup.addView(statusBarView);
	}

	private void addNavBarView(Context context, ViewGroup decorViewGroup) {
		navBarView = new View(context);
		FrameLayout.LayoutParams params;
		// A bottom bar gets a full-width strip of its height; a side bar gets a full-height strip
		// on the right.
		if (config.isNavigationAtBottom()) {
			params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, config.getNavigationBarHeight());
			params.gravity = Gravity.BOTTOM;
		} else {
			params = new FrameLayout.LayoutParams(config.getNavigationBarWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
			params.gravity = Gravity.RIGHT;
		}
		navBarView.setLayoutParams(params);
		navBarView.setBackgroundColor(0x99000000);
		navBarView.setVisibility(View.GONE);
		decorViewGroup.addView(navBarView);
	}

	/**
	 * Tint the status bar with the specified resource id.
	 * 
	 * @param resid
	 *            The color resource.
	 */
	public void setStatusBarResource(int resid) {
		// The check avoids touching statusBarView when it was never created.
		if (translucentStatus) {
			statusBarView.setBackgroundResource(resid);
		}
	}

	/**
	 * Controls whether the status bar is visible or not.
	 * 
	 * @param visible
	 *            True if the status bar should be visible, false if not.
	 */
	public void setStatusBarVisible(boolean visible) {
		this.statusBarVisible = visible;
		if (translucentStatus) {
			statusBarView.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}
}
