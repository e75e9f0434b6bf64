/*
 * Callbacks through which the player engine reports progress in seconds, track changes, buffering,
 * info codes, pauses, stops and errors.
 */
package com.tordalia.v360.kaolafm.player;

import com.tordalia.v360.kaolafm.api.Track;

public interface PlayerListener
{
	void onStop();
	
	void onProgress(int aProgressInSeconds);
	
	void onTrackChanged(Track aTrack);

	void onBufferingUpdate(int percent);

	boolean isActive();

	void onPause();

	void onInfo(int what);
	
	void onError();
	
}
