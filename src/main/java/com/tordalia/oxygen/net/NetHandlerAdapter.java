/*
 * Forwards every message that arrives on the main looper to the wrapped NetHandler, so its
 * callbacks always run on the main thread, whichever thread sent them.
 */
package com.tordalia.oxygen.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class NetHandlerAdapter extends Handler {
	final NetHandler handler;

	NetHandlerAdapter(NetHandler handler) {
		// The main looper: timer tasks start requests from their own threads too.
		super(Looper.getMainLooper());
		this.handler = handler;
	}

	@Override
	public void handleMessage(Message msg) {
		handler.handleMessage(msg);
	}

}
