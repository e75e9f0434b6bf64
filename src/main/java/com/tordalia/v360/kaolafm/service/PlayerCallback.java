/*
 * Bridges player events to the rest of the app: each event is forwarded to the service's listener
 * when one is bound, a PlayStatus is posted on the EventBus, and a delayed notification update is
 * queued through scheduleNotificationUpdate. Status 1 is posted when buffering ends or when
 * playback is approved while audio is playing. Status 0 is posted on stop, pause, error, buffering
 * start and track change. isActive returns whether playback may go ahead, judged from the listener
 * and the network preferences.
 */
package com.tordalia.v360.kaolafm.service;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;

import com.tordalia.v360.MyApplication;
import com.tordalia.v360.kaolafm.api.Track;
import com.tordalia.v360.kaolafm.player.PlayerListener;

class PlayerCallback implements PlayerListener {
	final PlayerService service;

	PlayerCallback(PlayerService service) {
		this.service = service;
	}

	@Override
	public void onStop() {
		// The lock is not reference counted, so this single release undoes however many acquires
		// isActive has made.
		service.wifiLock.release();

		if (service.listener != null)
			service.listener.onStop();

		service.postPlayStatus(0);
		service.scheduleNotificationUpdate(null, 0);

		service.notificationManager.cancel(667667);
	}

	@Override
	public void onProgress(int secondsPlayed) {
		if (service.listener != null)
			service.listener.onProgress(secondsPlayed);
	}

	@Override
	public void onTrackChanged(Track track) {
		if (service.listener != null)
			service.listener.onTrackChanged(track);

		service.postPlayStatus(0);
		de.greenrobot.event.EventBus.getDefault().post(track);
		service.scheduleNotificationUpdate(track, 0);
	}

	@Override
	public void onBufferingUpdate(int percent) {
		if (service.listener != null)
			service.listener.onBufferingUpdate(percent);
	}

	@Override
	public boolean isActive() {
		service.wifiLock.acquire();

		if (service.listener == null || service.listener.isActive()) {
			if (MyApplication.audioPlaying) {
				service.postPlayStatus(1);
				service.scheduleNotificationUpdate(null, 1);
			}

			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(service);

			if (prefs.getBoolean("wifi_only", false) && !service.wifiManager.isWifiEnabled())
				return false;

			// Example with default preferences: with wifi off and the network roaming, the result
			// is false; with wifi on, roaming is never checked and the result is true.
			boolean preventRoaming = prefs.getBoolean("roaming_protection", true);

			if (!service.wifiManager.isWifiEnabled() && preventRoaming && service.telephonyManager.isNetworkRoaming())
				return false;
			else
				return true;
		}

		return false;
	}

	@Override
	public void onPause() {
		if (service.listener != null)
			service.listener.onPause();

		service.postPlayStatus(0);
		service.scheduleNotificationUpdate(null, 0);
	}

	@Override
	public void onInfo(int code) {
		// Other info codes are ignored and are not forwarded to the listener.
		switch (code) {
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
			if (service.listener != null)
				service.listener.onInfo(code);

			service.postPlayStatus(0);
			service.scheduleNotificationUpdate(null, 0);
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			if (service.listener != null)
				service.listener.onInfo(code);

			service.postPlayStatus(1);
			service.scheduleNotificationUpdate(null, 1);
			break;
		}
	}

	@Override
	public void onError() {
		if (service.listener != null)
			service.listener.onError();

		service.postPlayStatus(0);
		service.scheduleNotificationUpdate(null, 0);
	}
}
