/*
 * Reports the playback position in whole seconds once a second, reposting itself on the engine's
 * handler. It stops rescheduling once the listener is null.
 */
package com.tordalia.v360.kaolafm.player;

final class ProgressTicker implements Runnable
{
	ProgressTicker(PlayerEngine aPlayer)
	{
		owner = aPlayer; 
	}
	public void run() 
	{
		if (owner.listener != null)
		{
			if (owner.mediaPlayer != null)
			{
				owner.listener.onProgress(owner.mediaPlayer.getCurrentPosition()/1000);
			}

			owner.handler.postDelayed(this,1000);
		}
	}
	
	final private PlayerEngine owner;
}
