/*
 * Builds a title-less dialog from the progress layout and puts the given message in its text view.
 */
package com.tordalia.v360.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.tordalia.attrs.IdRes;
import com.tordalia.attrs.LayoutRes;

/**
 * Progress HUD: a spinner with a message on a dark panel.
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context, String message) {
		super(context);
		// This call has to come before setContentView, because the platform accepts window
		// features only before content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutRes.of_progress_hud);
		// A transparent window background removes the default dialog frame, so only the layout's
		// own panel shows.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		((TextView) findViewById(IdRes.hud_protext)).setText(message);
	}
}
