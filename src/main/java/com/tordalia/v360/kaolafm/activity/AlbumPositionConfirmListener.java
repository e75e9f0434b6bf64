package com.tordalia.v360.kaolafm.activity;

import com.tordalia.v360.MyApplication;
import com.tordalia.v360.widget.ConfirmCallback;
import com.tordalia.v360.widget.ConfirmDialog;

class AlbumPositionConfirmListener implements ConfirmCallback {
	private final ConfirmDialog dialog;
	private final int position;
	final AlbumActivity albumActivity;

	AlbumPositionConfirmListener(AlbumActivity albumActivity, int position, ConfirmDialog dialog) {
		this.albumActivity = albumActivity;
		this.position = position;
		this.dialog = dialog;
	}

	@Override
	public void onConfirm() {
		albumActivity.playTrackAt(position);
		// Like play-all confirmation, this sets the flag, so later selections play without asking.
		MyApplication.mobilePlayConfirmed = true;
		dialog.dismiss();
	}

}
