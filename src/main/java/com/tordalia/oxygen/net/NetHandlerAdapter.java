package com.tordalia.oxygen.net;

import android.os.Handler;
import android.os.Message;

class NetHandlerAdapter extends Handler {
	final NetHandler handler;

	NetHandlerAdapter(NetHandler handler) {
		super();
		this.handler = handler;
	}

	@Override
	public void handleMessage(Message msg) {
		handler.handleMessage(msg);
	}

}
