/*
 * Play/pause toggle for PlayerActivity: it pauses the shared controller if it is playing and
 * otherwise calls play.
 */
package com.tordalia.v360.kaolafm.activity;

import android.view.View;

class PlayerToggleClickListener implements View.OnClickListener {

	final PlayerActivity playerActivity;

	PlayerToggleClickListener(PlayerActivity playerActivity) {
		this.playerActivity = playerActivity;
	}

	@Override
	public void onClick(View v) {
		if (playerActivity.getPlayerController().isPlaying()) {
			playerActivity.getPlayerController().pause();
		} else {
			playerActivity.getPlayerController().play();
		}
	}
}
