/*
 * Pauses the service's player whenever the phone leaves the idle call state, on ringing or an
 * active call; a return to idle does not resume playback.
 */
package com.tordalia.v360.kaolafm.service;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

class CallStateListener extends PhoneStateListener {
	final PlayerService service;

	CallStateListener(PlayerService service) {
		this.service = service;
	}

	@Override
	public void onCallStateChanged(int state, String ignore) {
		Log.e(service.tag, "onCallStateChanged");
		if (state != TelephonyManager.CALL_STATE_IDLE) {
			if (service.player != null)
				service.player.pause();
		}
	}
}
