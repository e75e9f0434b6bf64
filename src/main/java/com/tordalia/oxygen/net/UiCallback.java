/*
 * NetHandler picks among the ui* methods; InterruptNet instead comes straight from
 * NetWorkHelp.cancelwhichNet, on whatever thread calls it.
 */
package com.tordalia.oxygen.net;

/**
 * What a screen receives for its requests, on the main thread: uiSuccess for result 0, uiError
 * for another result (with the parsed bean), uiFailure for a transport or parse error (errorsId),
 * uiFinish at the end, InterruptNet when the request was cancelled.
 */
public interface UiCallback {
	void uiSuccess(NetMessageInfo info);

	void uiError(NetMessageInfo info);

	void uiFailure(NetMessageInfo info);

	void uiFinish(NetMessageInfo info);

	void InterruptNet(String threadName);
}
