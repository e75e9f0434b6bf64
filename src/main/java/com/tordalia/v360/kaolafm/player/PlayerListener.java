package com.tordalia.v360.kaolafm.player;

import com.tordalia.v360.kaolafm.api.Track;

public interface PlayerListener
{
	void onStart();
	
	/**
	 * Whole seconds, truncated from milliseconds by ProgressTicker.
	 */
	void onProgress(int aProgressInSeconds);
	
	void onTrackChanged(Track aTrack);

	void onBufferingUpdate(int percent);

	boolean isActive();

	void onCompletion();

	void onInfo(int what);
	
	void onError();
	
}
