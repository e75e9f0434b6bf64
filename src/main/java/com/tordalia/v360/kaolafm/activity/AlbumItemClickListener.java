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
		// Same rule as play-all: network type 0 or 1, or an earlier confirm, plays directly; otherwise the
		// user confirms.
		if (AppUtils.getNetworkType(albumActivity.getApplicationContext()) == 1 ||
				AppUtils.getNetworkType(albumActivity.getApplicationContext()) == 0 || MyApplication.mobilePlayConfirmed) {
			albumActivity.playTrackAt(position);
		} else {
			albumActivity.confirmPlayTrack(position);
		}
	}

}
