/*
 * Wraps the package's Base64 helpers for text: encode turns a string into its UTF-8 bytes and then
 * into single-line Base64, and decode reverses that.
 */
package com.tordalia.v360.util.base64;

import java.io.UnsupportedEncodingException;

/**
 * Address, name and phone texts travel as Base64 of their UTF-8 bytes, on one line.
 */
public class AddressTextUtils {

	/** null stays null, so the key is left out of the request. */
	public static String encode(String text) {
		if (text == null) {
			return null;
		}
		try {
			return Base64.encodeToString(text.getBytes("UTF-8"), Base64Encoder.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this cannot happen.
			throw new AssertionError(e);
		}
	}

	/** The text of an encoded reply field; a value that is not Base64 is kept as it is. */
	public static String decode(String text) {
		if (text == null) {
			return null;
		}
		try {
			return new String(Base64.decodeString(text, 0), "UTF-8");
		} catch (IllegalArgumentException e) {
			return text;
		} catch (UnsupportedEncodingException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Same as decode.
	 */
	public static String toDisplayText(String text) {
		return decode(text);
	}
}
