/*
 * One shared Gson serves all calls; parse catches any failure, logs it through Logger and returns
 * null, and fromJson is the same call.
 */
package com.tordalia.oxygen.log;

import com.google.gson.Gson;

/**
 * Gson reading and writing. parse and fromJson return null for malformed JSON.
 */
public class JsonParser {
	static final Gson gson = new Gson();

	public static <T> T parse(String json, Class<T> type) {
		try {
			return gson.fromJson(json, type);
		} catch (Exception e) {
			Logger.error("JsonParser", e.toString());
			return null;
		}
	}

	public static <T> T fromJson(String json, Class<T> type) {
		return parse(json, type);
	}

	public static String toJson(Object object) {
		return gson.toJson(object);
	}
}
