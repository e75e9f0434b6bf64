/*
 * Keeps an ordered list of tracks, the index of the selected one and a playback mode. select
 * ignores bad indexes, and selectNext and selectPrev wrap around, so the index stays inside the
 * list once it has tracks. It is Serializable, so the playlist can be passed on whole.
 */
package com.tordalia.v360.kaolafm.api;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The tracks the player goes through and the selected one. Equality is identity: the screens
 * compare playlists to tell whether the player holds theirs.
 */
public class Playlist implements Serializable {

	private static final long serialVersionUID = 1L;

	public enum PlaylistPlaybackMode {
		NORMAL, SHUFFLE, REPEAT, SHUFFLE_AND_REPEAT
	}

	/**
	 * Only grows, since no method removes a track.
	 */
	private final ArrayList<Track> tracks = new ArrayList<Track>();

	/** Index of the selected track; the first one until another is selected. */
	private int selected = 0;

	private PlaylistPlaybackMode mode = PlaylistPlaybackMode.NORMAL;

	public void addTrack(Track track) {
		tracks.add(track);
	}

	public int size() {
		return tracks.size();
	}

	/** An index outside the list leaves the selection as it is. */
	public void select(int index) {
		if (index >= 0 && index < tracks.size()) {
			selected = index;
		}
	}

	public int getSelectedIndex() {
		return selected;
	}

	/** Null when the list is empty. */
	public Track getSelectedTrack() {
		// selected is only ever set to a valid index, so this get cannot go out of range once a
		// track exists.
		return tracks.isEmpty() ? null : tracks.get(selected);
	}

	public Track[] getAllTracks() {
		return tracks.toArray(new Track[tracks.size()]);
	}

	public boolean isLastTrackOnList() {
		// On an empty list size() - 1 is -1, so this returns false.
		return selected == tracks.size() - 1;
	}

	public PlaylistPlaybackMode getPlaylistPlaybackMode() {
		return mode;
	}

	public void setPlaylistPlaybackMode(PlaylistPlaybackMode mode) {
		this.mode = mode;
	}

	/** Selects the next track, the first after the last; a random one in the shuffle modes. */
	public void selectNext() {
		// Guards the modulo below against division by zero, which would throw ArithmeticException.
		if (tracks.isEmpty()) {
			return;
		}
		if (mode == PlaylistPlaybackMode.SHUFFLE || mode == PlaylistPlaybackMode.SHUFFLE_AND_REPEAT) {
			// Math.random() lies in [0, 1), so the result runs from 0 to size - 1. With 4 tracks,
			// 0.8 gives 3. The current track can be picked again.
			selected = (int) (Math.random() * tracks.size());
		} else {
			// REPEAT takes this path like NORMAL, and with 3 tracks index 2 wraps to 0.
			selected = (selected + 1) % tracks.size();
		}
	}

	/** Selects the previous track, the last before the first. */
	public void selectPrev() {
		if (tracks.isEmpty()) {
			return;
		}
		// Adding the size keeps the operand from going negative: with 3 tracks, 0 gives (0 - 1 +
		// 3) % 3 = 2.
		selected = (selected - 1 + tracks.size()) % tracks.size();
	}
}
