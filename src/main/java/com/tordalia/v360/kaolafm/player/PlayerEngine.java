/*
 * Plays the playlist's selected track through one TrackMediaPlayer held in mediaPlayer. play
 * builds a new player whenever the selected Track is not the loaded one, and load hands this
 * engine to each listener object it creates so they can read and change its fields. A prepare runs
 * asynchronously, so play only sets pendingStart while preparing is true. startPlayback is the one
 * place that starts audio and schedules the progress ticker one second later. Every path that ends
 * audio removes the ticker callback and clears MyApplication.audioPlaying.
 */
package com.tordalia.v360.kaolafm.player;

import android.os.Handler;
import android.util.Log;

import com.tordalia.v360.MyApplication;
import com.tordalia.v360.kaolafm.api.Playlist;
import com.tordalia.v360.kaolafm.api.Track;

/**
 * The playback engine over one TrackMediaPlayer per track; the package's media player
 * listeners work on its fields. Events go to the listener as follows: onTrackChanged when a
 * track is loaded, isActive before playing (it may refuse) and again once audio runs,
 * onPause when paused, onStop when playback has stopped and the player is released.
 * MyApplication.audioPlaying is true while audio runs.
 */
class PlayerEngine implements PlayerControl {
	String tag = "player";
	Playlist playlist;
	PlayerListener listener;
	TrackMediaPlayer mediaPlayer;
	/**
	 * Created on the constructing thread's looper, so the ticker runs on that thread.
	 */
	Handler handler = new Handler();
	long lastFailTime;
	long failCount;

	/**
	 * Posted to handler one second after audio starts; pause, release and seekBy remove it, so no
	 * progress report outlives the audio.
	 */
	private final ProgressTicker ticker = new ProgressTicker(this);
	/** Target of the current run of seeks in ms, -1 when none. */
	private int seekTarget = -1;

	@Override
	public Playlist getPlaylist() {
		return playlist;
	}

	@Override
	public void setPlaylist(Playlist playlist) {
		this.playlist = playlist;
	}

	@Override
	public void bindPlayerListener(PlayerListener listener) {
		this.listener = listener;
	}

	@Override
	public void play() {
		if (playlist == null || playlist.getSelectedTrack() == null) {
			return;
		}
		if (listener != null && !listener.isActive()) {
			return;
		}
		Track track = playlist.getSelectedTrack();
		// Compared by identity: a different Track instance with the same content still causes a
		// reload.
		if (mediaPlayer == null || mediaPlayer.track != track) {
			// The old player is released before load builds the new one, so two players never
			// exist at once on this path.
			release();
			// On failure load has already released its player and sent onError, and mediaPlayer
			// stays null.
			if (!load(track)) {
				return;
			}
		}
		// preparing marks a prepare under way; PreparedListener clears it and starts if asked to.
		if (mediaPlayer.preparing) {
			mediaPlayer.pendingStart = true;
		} else if (!mediaPlayer.isPlaying()) {
			startPlayback();
		}
	}

	private boolean load(Track track) {
		TrackMediaPlayer mp = new TrackMediaPlayer(this);
		mp.track = track;
		mp.setOnCompletionListener(new PlaybackCompletionListener(this));
		mp.setOnPreparedListener(new PreparedListener(this, mp));
		mp.setOnBufferingUpdateListener(new BufferingListener(this));
		mp.setOnErrorListener(new PlaybackErrorListener(this));
		mp.setOnInfoListener(new PlaybackInfoListener(this));
		try {
			mp.setDataSource(track.getPlayurl());
			// Set before prepareAsync, so a second play during the prepare queues a start instead
			// of calling start on an unprepared player.
			mp.preparing = true;
			mp.prepareAsync();
		} catch (Exception e) {
			Log.w(tag, "cannot play " + track.getPlayurl(), e);
			// The failed player is never stored, so the next play tries a fresh load.
			mp.release();
			if (listener != null) {
				listener.onError();
			}
			return false;
		}
		// Stored only after prepareAsync was accepted.
		mediaPlayer = mp;
		if (listener != null) {
			listener.onTrackChanged(track);
		}
		return true;
	}

	void startPlayback() {
		mediaPlayer.start();
		MyApplication.audioPlaying = true;
		// Asked again now that audio runs: the listener shows it, or refuses it.
		if (listener != null && !listener.isActive()) {
			// pause clears audioPlaying and sends onPause, undoing the start above.
			pause();
			return;
		}
		// Removing first keeps a single pending ticker even when startPlayback runs twice.
		handler.removeCallbacks(ticker);
		handler.postDelayed(ticker, 1000);
	}

	@Override
	public void pause() {
		if (mediaPlayer == null) {
			return;
		}
		// Cancels a start queued during preparation, so a pause while preparing keeps the track
		// from starting once it is prepared.
		mediaPlayer.pendingStart = false;
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
		handler.removeCallbacks(ticker);
		MyApplication.audioPlaying = false;
		if (listener != null) {
			listener.onPause();
		}
	}

	@Override
	public void playNext() {
		if (playlist != null) {
			playlist.selectNext();
			play();
		}
	}

	@Override
	public void playPrevious() {
		if (playlist != null) {
			playlist.selectPrev();
			play();
		}
	}

	/**
	 * Unlike release, this also tells the listener through onStop.
	 */
	void stop() {
		release();
		if (listener != null) {
			listener.onStop();
		}
	}

	@Override
	public void stopPlayback() {
		stop();
	}

	private void release() {
		handler.removeCallbacks(ticker);
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		MyApplication.audioPlaying = false;
	}

	@Override
	public boolean isPlaying() {
		return mediaPlayer != null && mediaPlayer.isPlaying();
	}

	@Override
	public void setPlayMode(int playMode) {
		if (playlist != null) {
			// playMode is an ordinal of PlaylistPlaybackMode; a value outside its range throws
			// ArrayIndexOutOfBoundsException.
			playlist.setPlaylistPlaybackMode(Playlist.PlaylistPlaybackMode.values()[playMode]);
		}
	}

	@Override
	public void setVolume(int volume) {
		if (mediaPlayer != null) {
			// volume is a percentage: 50 sets 0.5 on both channels.
			mediaPlayer.setVolume(volume / 100f, volume / 100f);
		}
	}

	@Override
	public void forwardBy(int ms) {
		seekBy(ms);
	}

	@Override
	public void rewindBy(int ms) {
		seekBy(-ms);
	}

	/**
	 * Seeks from the last target, as the position lags behind a seek under way. Progress
	 * reports pause until endSeek, so they do not jump back meanwhile.
	 */
	private void seekBy(int ms) {
		if (mediaPlayer == null || mediaPlayer.preparing) {
			return;
		}
		// The first seek of a run starts from the player's position; later ones build on
		// seekTarget until resetSeek sets it back to -1.
		if (seekTarget < 0) {
			seekTarget = mediaPlayer.getCurrentPosition();
		}
		// Clamped to 0..duration: at 10000 of 12000 ms, forwardBy(5000) seeks to 12000 and
		// rewindBy(15000) to 0.
		seekTarget = Math.max(0, Math.min(seekTarget + ms, mediaPlayer.getDuration()));
		handler.removeCallbacks(ticker);
		mediaPlayer.seekTo(seekTarget);
		if (listener != null) {
			// Whole seconds: a target of 12500 ms reports 12.
			listener.onProgress(seekTarget / 1000);
		}
	}

	@Override
	public void resetSeek() {
		seekTarget = -1;
	}

	@Override
	public void endSeek() {
		handler.removeCallbacks(ticker);
		// Restarts the ticker only while audio runs, so a seek made while paused leaves progress
		// reports off.
		if (isPlaying()) {
			handler.postDelayed(ticker, 1000);
		}
	}
}
