/*
 * A countdown timer that drives continuous seeking while its owner's button is held, using the
 * direction, controller and step stored on the owner.
 */
package com.tordalia.v360.kaolafm.util;

import android.os.CountDownTimer;
import android.util.Log;

class SeekTimer extends CountDownTimer {

	final SeekTouchListener owner;

	SeekTimer(SeekTouchListener owner, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.owner = owner;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Elapsed time since start, which holds only because the owner builds this timer with a
		// 50000 ms total.
		long counter = 50000 - millisUntilFinished;
		// once held longer than 500 ms, seek on every tick with a growing step
		if ((counter) > 500) {
			switch (owner.direction) {
			case ERewind:
				owner.controller.rewindBy(owner.seekStep);
				break;
			case EForward:
				owner.controller.forwardBy(owner.seekStep);
				break;
			default:
				Log.e("Timer", "This shouldn't happen");
				break;
			}
			// The step grows by 100 per 200 ms tick from 500 and stops at 5000, so 45 seeks take
			// it from 500 to 5000.
			if (owner.seekStep < 5000) {
				owner.seekStep += 100;
			}
		}
	}

	@Override
	public void onFinish() {
	}
	
}
