/*
 * scale is screen width over 720: on a 1080 px screen it is 1.5, so a 200 px width becomes 300.
 */
package com.tordalia.oxygen.log;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Scales a view's fixed width and height from the 720 px design width to the screen width.
 */
public class ViewAdjuster {
	static final float DESIGN_WIDTH = 720f;
	final float scale;

	ViewAdjuster(float scale) {
		this.scale = scale;
	}

	public static ViewAdjuster of(Context context) {
		return new ViewAdjuster(context.getResources().getDisplayMetrics().widthPixels / DESIGN_WIDTH);
	}

	public void adjust(View view) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp == null) {
			return;
		}
		// Only positive sizes change; MATCH_PARENT, WRAP_CONTENT and 0 stay, and each call
		// multiplies again, so adjust a view once.
		if (lp.width > 0) {
			lp.width = Math.round(lp.width * scale);
		}
		if (lp.height > 0) {
			lp.height = Math.round(lp.height * scale);
		}
		view.setLayoutParams(lp);
	}
}
