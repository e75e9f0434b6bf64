/*
 * One instance carries everything a ui* callback may read; which fields are set depends on the
 * outcome.
 */
package com.tordalia.oxygen.net;

import org.json.JSONObject;

/**
 * The result of one request, handed to the UI callbacks. threadName is the request's tag.
 */
public class NetMessageInfo {
	public String threadName;
	/**
	 * Its result decides uiSuccess versus uiError.
	 */
	public BaseBean responsebean;
	/** String resource id of the transport error, for getString. */
	public int errorsId;
	/** Raw body (GET, or POST without a bean type). */
	public String results;
	public JSONObject rjson;
	public Class<?> beanType;
	public Object object;
}
