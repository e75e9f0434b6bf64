/*
 * Forwards each MediaPlayer buffering percentage to the owning engine's listener, logging it
 * first.
 */
package com.tordalia.v360.kaolafm.player;

import android.media.MediaPlayer;
import android.util.Log;

final class BufferingListener implements MediaPlayer.OnBufferingUpdateListener
{
	BufferingListener(PlayerEngine aOwner)
	{
		owner = aOwner;
	}
	
	public void onBufferingUpdate(MediaPlayer aMediaPlayer, int aPercent) 
	{
		Log.w(owner.tag,"Buffering(percent)," + aPercent);
		// The engine's listener may be unset, and then the update is only logged.
		if (owner.listener != null)
		{
			owner.listener.onBufferingUpdate(aPercent);
		}							
	}
	
	final private PlayerEngine owner;
}
