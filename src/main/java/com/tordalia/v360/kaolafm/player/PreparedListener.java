/*
 * When a player finishes preparing, starts playback only if its track is still the selected one
 * and a start was requested while it was preparing.
 */
package com.tordalia.v360.kaolafm.player;

import android.media.MediaPlayer;
import android.util.Log;

final class PreparedListener implements MediaPlayer.OnPreparedListener
{
	PreparedListener(PlayerEngine aOwner,TrackMediaPlayer aPlayer)
	{
		owner = aOwner;
		player = aPlayer; 
	}
	
	public void onPrepared(MediaPlayer aMediaPlayer) 
	{
		player.preparing = false;
		Log.w(owner.tag,"onPrepared  true");
		// Reference comparison: a player prepared for a track the user has since left stays idle.
		if ((owner.playlist.getSelectedTrack() == player.track) && player.pendingStart)
		{
			player.pendingStart = false;
			owner.startPlayback();
		}				
	}
	
	final private PlayerEngine owner;
	final private TrackMediaPlayer player;
}
