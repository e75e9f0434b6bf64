/*
 * Wraps org.json parsing so malformed or non-object replies become null instead of throwing.
 */
package com.tordalia.oxygen.net;

import org.json.JSONObject;

public class ResultJsonHelp {

	/** The raw reply as a JSONObject, or null when it is not one. */
	public static JSONObject unpackResult(String json) {
		try {
			return new JSONObject(json);
		} catch (Exception e) {
			return null;
		}
	}
}
