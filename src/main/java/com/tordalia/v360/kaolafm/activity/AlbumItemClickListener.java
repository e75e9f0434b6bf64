/*
 * Handles a tap on a track row in AlbumActivity. It plays the tapped position at once or hands it
 * to confirmPlayTrack so the user is asked first.
 */
package com.tordalia.v360.kaolafm.activity;

import android.view.View;
import android.widget.AdapterView;

import com.tordalia.v360.MyApplication;
import com.tordalia.v360.utils.AppUtils;

class AlbumItemClickListener implements AdapterView.OnItemClickListener {

	final AlbumActivity albumActivity;

	AlbumItemClickListener(AlbumActivity albumActivity) {
		this.albumActivity = albumActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// As on play-all: network type 0 or 1, or mobilePlayConfirmed, plays at once; otherwise the
		// user confirms.
		if (AppUtils.getNetworkType(albumActivity.getApplicationContext()) == 1 ||
				AppUtils.getNetworkType(albumActivity.getApplicationContext()) == 0 || MyApplication.mobilePlayConfirmed) {
			// The adapter position is passed unchanged as the track index.
			albumActivity.playTrackAt(position);
		} else {
			albumActivity.confirmPlayTrack(position);
		}
	}

}
