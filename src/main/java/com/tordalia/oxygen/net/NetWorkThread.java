/*
 * Runs one HTTP request on its own thread and reports to a NetHandler with a start message, then a
 * success or failure message, then a finish message, all carrying one shared NetMessageInfo. The
 * caller sets up the request through post or get, and each of these calls start(). An instance can
 * therefore carry only one request: a second post or get makes Thread.start throw. cancelWork
 * clears mActive, so a response that comes back later is dropped, but the finish message is still
 * sent.
 */
package com.tordalia.oxygen.net;

import android.text.TextUtils;

import com.tordalia.attrs.StringRes;
import com.tordalia.oxygen.log.JsonParser;
import com.tordalia.oxygen.log.Logger;

public class NetWorkThread extends Thread {
	protected String TAG = getClass().getSimpleName();
	public String mTreadName;
	public boolean mActive;
	private NetMode mRequestMode = NetMode.POST;
	private NetHandler mHandler;
	private String mUrl;
	private NetMessageInfo message = new NetMessageInfo();
	private String mParam;

	public NetWorkThread(String name, NetHandler handler) {
		mHandler = handler;
		mTreadName = name;
	}

	public NetWorkThread(ThreadGroup group, String name, NetHandler handler) {
		super(group, name);
		mHandler = handler;
		mTreadName = name;
	}

	public void cancelWork() {
		mActive = false;
		try {
			interrupt();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * GET never sets beanType, so only POST can deliver a parsed bean.
	 */
	public void post(String url, Class<?> clazz, String data, Object extObject) {
		mActive = true;
		mRequestMode = NetMode.POST;
		mUrl = url;
		mParam = data;

		message.threadName = mTreadName;
		message.beanType = clazz;
		message.object = extObject;
		Logger.debug(TAG, mParam);
		start();

	}

	public void get(String url, Object extObject, String param) {
		mActive = true;
		mRequestMode = NetMode.GET;
		mUrl = url;
		if (!TextUtils.isEmpty(param)) {
			mUrl += "?" + param;
		}
		message.threadName = mTreadName;
		message.object = extObject;
		Logger.debug(TAG, mUrl);
		start();
	}

	@Override
	public void run() {
		super.run();
		String[] response = null;
		if (mHandler != null) {
			mHandler.sendStartMessage(message);
		}
		if (mRequestMode == NetMode.POST) {
			response = DnaHttpsClients.postResponse(mUrl, mParam);
			// mActive is read only after the blocking call returns, so a cancel during the request
			// stops the success or failure message but not the finish message.
			if (mActive) {
				handResponse(response);
			}
		} else if (mRequestMode == NetMode.GET) {
			response = DnaHttpsClients.getResponse(mUrl);
			if (mActive) {
				handResponse(response);
			}
		}
		if (mHandler != null) {
			mHandler.sendFinishMessage(message);
		}
	}

	public void handResponse(String[] response) {
		// response[0] is a status that is compared with NetErrors.OK. When it matches, response[1]
		// holds the body; otherwise parseError turns the status into the int errorsId.
		if (response[0].equals(NetErrors.OK)) {
			handSucess(response[1]);
		} else {
			handFailure(NetErrors.parseError(response[0]));
		}

	}

	private void handFailure(int errorResId) {
		if (mHandler != null) {
			message.errorsId = errorResId;
			mHandler.sendFailureMessage(message);
		}
	}

	private void handSucess(String response) {
		Logger.info(TAG, response);
		if (mHandler != null) {
			// GET passes back the raw body. POST either parses the body into beanType or, when no
			// bean type is set, passes both the raw text and ResultJsonHelp's unpacked form.
			if (mRequestMode == NetMode.GET) {
				message.results = response;
				mHandler.sendSuccessMessage(message);
			}
			if (mRequestMode == NetMode.POST) {
				if (message.beanType != null) {
					Object bean = JsonParser.parse(response, message.beanType);
					// When parsing yields null, a failure is reported with of_json_bean_error
					// instead of a success with no bean.
					if (bean == null) {
						message.errorsId = StringRes.of_json_bean_error;
						mHandler.sendFailureMessage(message);
					} else {
						// The parsed object must be a BaseBean; otherwise this cast throws
						// ClassCastException on the worker thread.
						message.responsebean = (BaseBean) bean;
						mHandler.sendSuccessMessage(message);
					}
				} else {
					message.results = response;
					message.rjson = ResultJsonHelp.unpackResult(response);
					mHandler.sendSuccessMessage(message);
				}
			}

		}

	}
}
