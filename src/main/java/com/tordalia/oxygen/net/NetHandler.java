/*
 * A NetHandler is made per request with the screen's UiCallback; the worker posts its messages
 * through send, and handleMessage maps each to a callback after checking that the linked
 * NetWorkThread is still active.
 */
package com.tordalia.oxygen.net;

import android.os.Message;

/**
 * Carries a request's messages from its worker thread to the UI callback on the main thread.
 * Messages of a cancelled request are dropped.
 */
public class NetHandler {
	static final int START = 0;
	static final int SUCCESS = 1;
	static final int FAILURE = 2;
	static final int FINISH = 3;

	final UiCallback callback;
	final NetHandlerAdapter adapter;
	NetWorkThread thread;

	public NetHandler(UiCallback callback) {
		this.callback = callback;
		adapter = new NetHandlerAdapter(this);
	}

	void send(int what, NetMessageInfo info) {
		adapter.sendMessage(adapter.obtainMessage(what, info));
	}

	public void sendStartMessage(NetMessageInfo info) {
		send(START, info);
	}

	public void sendSuccessMessage(NetMessageInfo info) {
		send(SUCCESS, info);
	}

	public void sendFailureMessage(NetMessageInfo info) {
		send(FAILURE, info);
	}

	public void sendFinishMessage(NetMessageInfo info) {
		send(FINISH, info);
	}

	void handleMessage(Message msg) {
		// thread is set by NetWorkHelp.netPost; while it is null no message is dropped.
		if (callback == null || (thread != null && !thread.mActive)) {
			return;
		}
		NetMessageInfo info = (NetMessageInfo) msg.obj;
		switch (msg.what) {
		case SUCCESS:
			// A parsed bean whose result is not 0 is a business error; a SUCCESS with no bean,
			// such as a raw string reply, counts as success.
			if (info.responsebean != null && info.responsebean.result != 0) {
				callback.uiError(info);
			} else {
				callback.uiSuccess(info);
			}
			break;
		case FAILURE:
			callback.uiFailure(info);
			break;
		case FINISH:
			callback.uiFinish(info);
			break;
		// START reaches no callback.
		default:
			break;
		}
	}
}
