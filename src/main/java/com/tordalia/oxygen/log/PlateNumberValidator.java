/*
 * isValid upper-cases and matches the anchored pattern, so plates are 7 or 8 characters; sign is
 * Encryptor's MD5.
 */
package com.tordalia.oxygen.log;

import java.util.regex.Pattern;

/**
 * Chinese licence plates (province character, letter, 5 or 6 letters/digits, the last one may be
 * 挂/学/警/港/澳) and the MD5 signature of the e-daijia requests.
 */
public class PlateNumberValidator {
	static final Pattern PLATE = Pattern.compile(
			"^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼][A-Z][A-Z0-9]{4,5}[A-Z0-9挂学警港澳]$");

	public static boolean isValid(String lpno) {
		// Example: "京a12345" becomes "京A12345" and matches; null is false.
		return lpno != null && PLATE.matcher(lpno.toUpperCase()).matches();
	}

	public static String sign(String text) {
		return Encryptor.encrypt(text);
	}
}
