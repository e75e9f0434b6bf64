/*
 * Handles the positive button of CountDownActivity's stop dialog. It puts the screen back into
 * selection mode, stops CountdownService and unlocks the note, reaching the activity's
 * package-level views directly.
 */
package com.tordalia.v360.business.countdown;

import android.view.View;

import com.tordalia.v360.service.CountdownService;
import com.tordalia.v360c.lushang.R;

/**
 * 确认停止倒计时 <br/>
 */
class StopClickListener implements View.OnClickListener {
	final CountDownActivity activity;

	StopClickListener(CountDownActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.startButton.setText(R.string.countdown_start);
		activity.timeSelectView.setDisplayedChild(0);
		CountdownService.stopCountdown(activity.getBaseContext());
		activity.enableMemoInput();
	}
}
