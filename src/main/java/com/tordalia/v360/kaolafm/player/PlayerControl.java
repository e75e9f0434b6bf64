/*
 * Playback commands shared by the screen-side and the service-side controllers, so either one can
 * be driven the same way.
 */
package com.tordalia.v360.kaolafm.player;

import com.tordalia.v360.kaolafm.api.Playlist;

/**
 * Drives playback: LocalPlayerControl from the screens, DefaultPlayerControl in PlayerService.
 */
public interface PlayerControl {
	Playlist getPlaylist();

	/**
	 * Replaces the list the player works through.
	 */
	void setPlaylist(Playlist playlist);

	/** Plays the playlist's selected track, or resumes it. */
	void play();

	void pause();

	void playNext();

	void playPrevious();

	void stopPlayback();

	boolean isPlaying();

	/**
	 * Registers the listener that receives the player's events.
	 */
	void bindPlayerListener(PlayerListener listener);

	/** An ordinal of Playlist.PlaylistPlaybackMode. */
	void setPlayMode(int playMode);

	/** 0 to 100. */
	void setVolume(int volume);

	/** Seeks ahead by ms, counted from the last seek since resetSeek. */
	void forwardBy(int ms);

	/**
	 * Seeks back by ms, counted the same way as forwardBy.
	 */
	void rewindBy(int ms);

	/** Starts a new run of seeks from the playing position. */
	void resetSeek();

	/** A held seek ended: progress reports resume. */
	void endSeek();
}
