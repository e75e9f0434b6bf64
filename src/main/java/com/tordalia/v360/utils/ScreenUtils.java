/*
 * Reports the default display's width and height in pixels from its DisplayMetrics. Each call
 * reads the metrics afresh, so results follow the current orientation.
 */
package com.tordalia.v360.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {
	
	public static int getScreenWidth(final Context context) {
	    final WindowManager wm = (WindowManager)context.getSystemService(context.WINDOW_SERVICE);
	    final DisplayMetrics dm = new DisplayMetrics();
	    wm.getDefaultDisplay().getMetrics(dm);

	    return dm.widthPixels;
	}
	
	public static int getScreenHeight(final Context context) {
	    final WindowManager wm = (WindowManager)context.getSystemService(context.WINDOW_SERVICE);
	    final DisplayMetrics dm = new DisplayMetrics();
	    wm.getDefaultDisplay().getMetrics(dm);

	    return dm.heightPixels;
	}
}
