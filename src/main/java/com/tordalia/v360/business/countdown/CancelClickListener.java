/*
 * Dismisses the stop-confirmation dialog built in CountDownActivity.onClick when the user
 * declines. The running countdown and the button label are left as they are.
 */
package com.tordalia.v360.business.countdown;

import android.view.View;

import com.tordalia.oxygen.dialog.CustomDialog;

/**
 * 关闭停止确认对话框 <br/>
 */
class CancelClickListener implements View.OnClickListener {
	final CountDownActivity activity;
	private final CustomDialog dialog;

	CancelClickListener(CountDownActivity activity, CustomDialog dialog) {
		this.activity=activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
