/*
 * Keeps the app-wide playing flag in step with MediaPlayer info events, then passes every code on
 * to the engine's listener.
 */
package com.tordalia.v360.kaolafm.player;

import android.media.MediaPlayer;
import android.util.Log;

import com.tordalia.v360.MyApplication;

final class PlaybackInfoListener implements MediaPlayer.OnInfoListener
{
	PlaybackInfoListener(PlayerEngine aOwner)
	{
		owner = aOwner;
	}
	
	public boolean onInfo(MediaPlayer aMediaPlayer, int aInt, int aSecondInt) 
	{
		Log.w(owner.tag,"onInfo,int=" + aInt + "\"");
		// 701: buffering started, 702: buffering ended
		switch (aInt) {
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
			MyApplication.audioPlaying=false;
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			MyApplication.audioPlaying=true;
			break;
		// Any code other than 702 clears audioPlaying.
		default:
			MyApplication.audioPlaying=false;
			break;
		}
        // The flag is set before the listener is told, so the listener already sees the new state.
        if(owner.listener != null)
		{
			owner.listener.onInfo(aInt);
		}
		
        // Returning false reports the info as not handled here.
        return false ;
	}
	
	final private PlayerEngine owner;
}
