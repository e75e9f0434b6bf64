/*
 * Turns taps on the notification's buttons, which arrive as broadcasts with an integer ButtonId
 * extra, into actions on the owning PlayerService's player. PlayerService registers it in onCreate
 * and unregisters it in onDestroy.
 */
package com.tordalia.v360.kaolafm.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ButtonBroadcastReceiver extends BroadcastReceiver {
	final PlayerService service;

	public ButtonBroadcastReceiver(PlayerService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.notifications.intent.action.ButtonClick")) {
			int ButtonId = intent.getIntExtra("ButtonId", 0);
			// The ids match the request codes that showNotification uses: 1 toggles play and
			// pause, 3 skips ahead, and 4 closes the service. A missing extra reads as 0 and falls
			// through every case.
			switch (ButtonId) {
			case 1: {
				Log.d(service.tag, "next");
				if (service.player != null) {
					if (service.player.isPlaying())
						service.player.pause();
					else
						service.player.play();
				}
				break;
			}
			case 2: {
				Log.d(service.tag, "pre");
				if (service.player != null)
					service.player.playPrevious();
				break;

			}
			case 3: {
				Log.d(service.tag, "next");
				if (service.player != null)
					service.player.playNext();
				break;
			}
			case 4: {
				Log.d(service.tag, "stop  play");
				service.postPlayStatus(0);
				service.stopSelf();
				break;
			}

			}
		}
	}
}
