/*
 * At each track end, clears the app-wide playing flag, then either stops the engine or advances,
 * depending on the track's place in the playlist and the playback mode.
 */
package com.tordalia.v360.kaolafm.player;

import android.media.MediaPlayer;
import android.util.Log;

import com.tordalia.v360.MyApplication;
import com.tordalia.v360.kaolafm.api.Playlist.PlaylistPlaybackMode;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener 
{
	
	
	PlaybackCompletionListener(PlayerEngine aOwner)
	{
		owner = aOwner;
	}
	
	public void onCompletion(MediaPlayer aMediaPlayer) 
	{
		//Player engine complete playback handling
		Log.w(owner.tag,"onCompletion");
		MyApplication.audioPlaying=false;
		// Stops only on the last track when the mode is neither REPEAT nor SHUFFLE_AND_REPEAT.
		// Every other case, including the last track in a repeating mode, goes to playNext.
		if( owner.playlist.isLastTrackOnList() && owner.playlist.getPlaylistPlaybackMode() != PlaylistPlaybackMode.REPEAT &&( owner.playlist.getPlaylistPlaybackMode() != PlaylistPlaybackMode.SHUFFLE_AND_REPEAT) )
		{
			owner.stop();
		}
		else
		{
			owner.playNext();
		}
	}
	
	final private PlayerEngine owner;
}
