/*
 * Sends GET and POST requests through one shared static AsyncHttpClient, passing the URL, params
 * and text callback straight through.
 */
package com.tordalia.v360.kaolafm.net;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

public class KaoLaNetHelp {
	/**
	 * A single client instance is shared by all calls.
	 */
	private static AsyncHttpClient mClient = new AsyncHttpClient();
	public static void get(String url, RequestParams params,TextHttpResponseHandler stringCallback){
		mClient.get(url, params, stringCallback);
	}
	public static void post(String url, RequestParams params,TextHttpResponseHandler stringCallback){
		mClient.post(url, params, stringCallback);
	}
}
