/*
 * Decides how the engine reacts to MediaPlayer errors. An unknown error stops playback at once.
 * Code -1 is counted, and playback stops after repeated failures in a short window. Any other code
 * is left unhandled. The count and the window's start time live on the engine, so they persist
 * across calls.
 */
package com.tordalia.v360.kaolafm.player;

import android.media.MediaPlayer;
import android.util.Log;

import com.tordalia.v360.MyApplication;

final class PlaybackErrorListener implements MediaPlayer.OnErrorListener 
{
	PlaybackErrorListener(PlayerEngine aOwner)
	{
		owner = aOwner;
	}
	
	public boolean onError(MediaPlayer aMediaPlayer, int aWhat, int aExtra) 
	{
		boolean handled = true;
		
		Log.w(owner.tag,"PlayerEngineImpl fail, what (" + aWhat + ") extra (" + aExtra + ")");
		if (aWhat == MediaPlayer.MEDIA_ERROR_UNKNOWN)
		{
			MyApplication.audioPlaying=false;
			//abort playback
			if (owner.listener != null)
			{
				owner.listener.onError();
			}
			owner.stop();
		}
		else
		if(aWhat == -1)  
		{
			long newFailTime = System.currentTimeMillis();
			// A failure more than FAIL_TIME_FRAME ms after the window's start opens a new window
			// with count 1. Example: failures at 0, 400 and 800 ms give counts 1, 2 and 3. The
			// third exceeds MAX_FAIL_COUNT and stops playback.
			if (newFailTime - owner.lastFailTime > FAIL_TIME_FRAME)
			{
				owner.failCount = 1L;
				owner.lastFailTime = newFailTime;

				Log.w(owner.tag,"PlayerEngineImpl " + owner.failCount + " fail within FAIL_TIME_FRAME");
			}
			else
			{
				owner.failCount++;
				if (owner.failCount > MAX_FAIL_COUNT)
				{
					Log.w(owner.tag,"PlayerEngineImpl too many fails, aborting playback");
					//too many failures within the time frame -> abort playback
					if (owner.listener != null)
					{
						owner.listener.onError();
					}
					owner.stop();
					return handled;
				}
			}
			// Returning false lets MediaPlayer go on to call its completion listener.
			handled = false;
		}
		else
		{
			handled = false;
		}
		
		return handled;
	}
	
	final private PlayerEngine owner;
	//internal constants
	private final static long FAIL_TIME_FRAME = 1000L;		
	private final static long MAX_FAIL_COUNT = 2L;		
}
