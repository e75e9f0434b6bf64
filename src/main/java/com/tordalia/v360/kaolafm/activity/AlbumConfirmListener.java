package com.tordalia.v360.kaolafm.activity;

import com.tordalia.v360.MyApplication;
import com.tordalia.v360.widget.ConfirmCallback;
import com.tordalia.v360.widget.ConfirmDialog;

class AlbumConfirmListener implements ConfirmCallback {
	private final ConfirmDialog dialog;
	final AlbumActivity albumActivity;

	AlbumConfirmListener(AlbumActivity albumActivity, ConfirmDialog dialog) {
		this.albumActivity = albumActivity;
		this.dialog = dialog;
	}

	@Override
	public void onConfirm() {
		albumActivity.playAll();
		// Once confirmed, the flag stays true for the rest of the process, so later plays skip the
		// prompt.
		MyApplication.mobilePlayConfirmed = true;
		dialog.dismiss();
	}

}
