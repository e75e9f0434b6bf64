/*
 * Parses JSON into the given class with a fresh Gson instance, returning null on malformed input.
 */
package com.tordalia.v360.kaolafm.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class GsonUtils {

	public static <T> T fromJson(String str, Class<T> type) {
		T bean = null;
		try {
			bean = new Gson().fromJson(str, type);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return bean;
	}
}
