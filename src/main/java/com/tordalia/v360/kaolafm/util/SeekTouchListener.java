/*
 * Turns press gestures on a seek button into either a one-shot track skip or a continuous seek. On
 * press it resets the seek, sets the step to 500 and starts a SeekTimer, which reads this object's
 * direction, controller and seekStep fields. On release, a press shorter than 500 ms plays the
 * previous or next track, and a longer one ends the seek.
 */
package com.tordalia.v360.kaolafm.util;

import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.tordalia.v360.kaolafm.activity.PlayerActivity;
import com.tordalia.v360.kaolafm.player.PlayerControl;

public class SeekTouchListener implements View.OnTouchListener {
	PlayerActivity player;
	PlayerControl controller;
	SeekDirection direction;
	CountDownTimer timer;
	long downTime = 0;
	long upTime = 0;
	int seekStep;
	public SeekTouchListener(PlayerActivity player,PlayerControl controller,SeekDirection direction){
		this.player = player;
		this.controller = controller;
		this.direction = direction;
		// A 50 s timer ticking every 200 ms, so continuous seeking stops after 50 s of holding;
		// the total must match the 50000 in SeekTimer.
		timer = new SeekTimer(this, 50000, 200);	
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			downTime = SystemClock.uptimeMillis();
			timer.start();
			controller.resetSeek();
			// The step is reset on every press, so each hold starts at 500 again.
			seekStep = 500;
		}else if(event.getAction() == MotionEvent.ACTION_UP){
			timer.cancel();
			controller.resetSeek();
			upTime = SystemClock.uptimeMillis();
			long timeInterval = upTime - downTime;
			// a short tap jumps once, a long press ends the continuous seek
			if(timeInterval < 500){
				switch (direction) {
				case ERewind:
					controller.playPrevious();
					break;
				case EForward:
					controller.playNext();
					break;
				default:
					Log.e("Timer", "This shouldn't happen");
					break;
				}
			}
			else{
				controller.endSeek();
			}
		}else if(event.getAction() == MotionEvent.ACTION_CANCEL){
			// A gesture taken over by a parent neither jumps nor keeps seeking.
			timer.cancel();
			controller.resetSeek();
			controller.endSeek();
		}
		// Every event is consumed, so the view gets no click handling of its own.
		return true;
	}

}
