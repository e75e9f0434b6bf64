/*
 * Pushes KaoLaHomeActivity's contentList into its hot-list adapter on every message, whatever the
 * message's what value.
 */
package com.tordalia.v360.kaolafm.activity;

import android.os.Handler;
import android.os.Message;

class HomeUpdateHandler extends Handler {

	final KaoLaHomeActivity homeActivity;

	HomeUpdateHandler(KaoLaHomeActivity homeActivity) {
		this.homeActivity = homeActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		homeActivity.hotAdapter.setContents(homeActivity.contentList);
	}

}
