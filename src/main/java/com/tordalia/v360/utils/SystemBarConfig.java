/*
 * Works out once, at construction, whether a navigation bar exists and whether it sits at the
 * bottom, and reads bar sizes on demand from the platform's own dimension resources, where a
 * missing resource gives 0.
 */
package com.tordalia.v360.utils;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Sizes of the system bars for SystemBarTint, from the framework's own dimensions. A device whose
 * "qemu.hw.mainkeys" is "1" has hardware keys and no navigation bar.
 */
class SystemBarConfig {

	private final Resources res;
	private final boolean hasNavigationBar;
	private final boolean navigationAtBottom;

	SystemBarConfig(Activity activity, boolean translucentStatus, boolean translucentNavigation) {
		res = activity.getResources();
		// getIdentifier returns 0 when the platform has no such resource, and that counts as no
		// bar.
		int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
		boolean shown = id != 0 && res.getBoolean(id);
		// The property overrides the resource: "1" forces no bar, "0" forces one, and any other
		// value, or null, keeps the resource's answer.
		if ("1".equals(SystemBarTint.mainKeysProperty)) {
			shown = false;
		} else if ("0".equals(SystemBarTint.mainKeysProperty)) {
			shown = true;
		}
		hasNavigationBar = shown;
		// Phones put the bar at the side in landscape; tablets (600dp and wider) keep it at the bottom.
		DisplayMetrics dm = res.getDisplayMetrics();
		// Smallest width in dp: 1080 by 1920 pixels at density 3 gives 360, a phone; 1600 by 2560
		// at density 2 gives 800, a tablet.
		float smallestDp = Math.min(dm.widthPixels, dm.heightPixels) / dm.density;
		navigationAtBottom = smallestDp >= 600 || res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	private int dimen(String name) {
		int id = res.getIdentifier(name, "dimen", "android");
		// 0 for a dimension the platform does not define.
		return id == 0 ? 0 : res.getDimensionPixelSize(id);
	}

	boolean hasNavigationBar() {
		return hasNavigationBar;
	}

	int getStatusBarHeight() {
		return dimen("status_bar_height");
	}

	boolean isNavigationAtBottom() {
		return navigationAtBottom;
	}

	int getNavigationBarHeight() {
		// Both navigation sizes are 0 when there is no bar, so callers need no separate check.
		return hasNavigationBar ? dimen("navigation_bar_height") : 0;
	}

	int getNavigationBarWidth() {
		return hasNavigationBar ? dimen("navigation_bar_width") : 0;
	}
}
