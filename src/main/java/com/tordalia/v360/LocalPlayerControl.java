/*
 * Implements PlayerControl on the fields that MyApplication shares. Once a player has been
 * attached through setPlayer, calls go straight to it; until then play, next and previous start
 * PlayerService with the action "play", "next" or "prev". The playlist is kept on the application,
 * so it lasts until a player exists, and play, next and previous first hand it over if the player
 * has none. Calls with no service fallback, such as pause, seeking and volume, do nothing while no
 * player is attached, and isPlaying then returns false.
 */
package com.tordalia.v360;

import android.content.Intent;
import android.util.Log;

import com.tordalia.v360.kaolafm.api.Playlist;
import com.tordalia.v360.kaolafm.player.PlayerControl;
import com.tordalia.v360.kaolafm.player.PlayerListener;
import com.tordalia.v360.kaolafm.service.PlayerService;

class LocalPlayerControl implements PlayerControl {
	final MyApplication application;

	LocalPlayerControl(MyApplication application) {
		this.application = application;
	}

	private void sendAction(String action) {
		Intent intent = new Intent(application, PlayerService.class);
		intent.setAction(action);
		application.startService(intent);
	}

	private void ensurePlaylistSet() {
		// This only fills an empty player playlist; a playlist already set on the player is never
		// replaced here.
		if (application.player != null && application.player.getPlaylist() == null && application.playlist != null) {
			application.player.setPlaylist(application.playlist);
		}
	}

	@Override
	public Playlist getPlaylist() {
		return application.playlist;
	}

	@Override
	public void pause() {
		if (application.player != null) {
			application.player.pause();
		}
	}

	@Override
	public void play() {
		Log.i(application.logTag, "play()------------");
		if (application.player != null) {
			ensurePlaylistSet();
			application.player.play();
		} else {
			sendAction("play");
		}
	}

	@Override
	public void playNext() {
		if (application.player != null) {
			ensurePlaylistSet();
			application.player.playNext();
		} else {
			sendAction("next");
		}

	}

	@Override
	public void playPrevious() {
		if (application.player != null) {
			ensurePlaylistSet();
			application.player.playPrevious();
		} else {
			sendAction("prev");
		}
	}

	@Override
	public void stopPlayback() {
		// Stop always goes through the service, even when a player is attached.
		sendAction("stop");
	}

	@Override
	public void bindPlayerListener(PlayerListener listener) {
		application.playerListener = listener;
		// playerListener was just assigned, so this holds for any non-null listener. A null
		// listener with no player sends nothing.
		if (application.player != null || application.playerListener != null) {
			sendAction("bind_listener");
		}
	}

	@Override
	public void setPlaylist(Playlist playlist) {
		application.playlist = playlist;
		if (application.player != null) {
			application.player.setPlaylist(playlist);
		}

	}

	@Override
	public boolean isPlaying() {
		if (application.player != null) {
			return application.player.isPlaying();
		} else {
			return false;
		}
	}

	@Override
	public void setPlayMode(int playMode) {
		if (application.player != null) {
			application.player.setPlayMode(playMode);
		}
	}

	@Override
	public void setVolume(int volume) {
		if (application.player != null) {
			application.player.setVolume(volume);
		}
	}

	@Override
	public void forwardBy(int ms) {
		if (application.player != null) {
			application.player.forwardBy(ms);
		}
	}

	@Override
	public void rewindBy(int ms) {
		if (application.player != null) {
			application.player.rewindBy(ms);
		}
	}

	@Override
	public void resetSeek() {
		if (application.player != null) {
			application.player.resetSeek();
		}
	}

	@Override
	public void endSeek() {
		if (application.player != null) {
			application.player.endSeek();
		}
	}

}
