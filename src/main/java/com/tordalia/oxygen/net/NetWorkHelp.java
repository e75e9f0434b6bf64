/*
 * netPost makes a NetHandler and NetWorkThread per request, links them, records the thread under
 * its tag and starts it; cancelwhichNet looks the tag up and stops that thread.
 */
package com.tordalia.oxygen.net;

import java.util.HashMap;

import android.content.Context;

/**
 * Starts the requests of one screen, one worker thread per tag, and cancels them by tag.
 * Create it on the main thread.
 */
public class NetWorkHelp {
	final Context context;
	final UiCallback callback;
	final HashMap<String, NetWorkThread> threads = new HashMap<String, NetWorkThread>();

	public NetWorkHelp(Context context, UiCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	/** POSTs body to url; the reply is parsed into beanType (raw string when null). */
	public void netPost(String threadName, String url, String body, Class<?> beanType) {
		NetHandler handler = new NetHandler(callback);
		NetWorkThread thread = new NetWorkThread(threadName, handler);
		// Linked before the request starts so the handler can drop messages once the thread is
		// cancelled.
		handler.thread = thread;
		// A reused tag replaces the older entry, so only the newest request under it can then be
		// cancelled.
		threads.put(threadName, thread);
		thread.post(url, beanType, body, null);
	}

	/** Cancels the running request with this tag; its screen gets InterruptNet instead of results. */
	public void cancelwhichNet(String threadName) {
		NetWorkThread thread = threads.remove(threadName);
		if (thread != null && thread.mActive && thread.isAlive()) {
			thread.cancelWork();
			if (callback != null) {
				callback.InterruptNet(threadName);
			}
		}
	}
}
