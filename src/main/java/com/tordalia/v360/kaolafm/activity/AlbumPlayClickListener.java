package com.tordalia.v360.kaolafm.activity;

import android.view.View;

import com.tordalia.v360.MyApplication;
import com.tordalia.v360.utils.AppUtils;

class AlbumPlayClickListener implements View.OnClickListener {

	final AlbumActivity albumActivity;

	AlbumPlayClickListener(AlbumActivity albumActivity) {
		this.albumActivity = albumActivity;
	}

	@Override
	public void onClick(View v) {
		// An album with no tracks does nothing.
		if (albumActivity.tracks.size() < 1)
			return;
		// Network types 0 and 1, or an earlier confirm, play at once. Any other type asks for confirmation
		// first.
		if (AppUtils.getNetworkType(albumActivity.getApplicationContext()) == 1 || AppUtils.getNetworkType(albumActivity.getApplicationContext()) == 0 || MyApplication.mobilePlayConfirmed) {
			albumActivity.playAll();
		} else {
			albumActivity.confirmPlayAll();
		}
	}

}
