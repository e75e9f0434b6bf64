/*
 * MediaPlayer that records the track it holds, whether it is still preparing, and whether a start
 * is waiting for preparation to finish.
 */
package com.tordalia.v360.kaolafm.player;

import android.media.MediaPlayer;

import com.tordalia.v360.kaolafm.api.Track;

final class TrackMediaPlayer extends MediaPlayer
{
	TrackMediaPlayer(PlayerEngine aOwner)
	{
		super();
		owner = aOwner; 
		preparing = false;
		pendingStart = false;
	}

	public Track track;
	public boolean preparing;
	public boolean pendingStart;
	
	final private PlayerEngine owner;
}
