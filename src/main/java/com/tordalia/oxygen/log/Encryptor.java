/*
 * Digests the UTF-8 bytes and writes each of the 16 bytes as two hex digits.
 */
package com.tordalia.oxygen.log;

import java.security.MessageDigest;

/**
 * The password form that is sent and stored: MD5 of the UTF-8 text, 32 lower-case hex digits.
 */
public class Encryptor {

	public static String encrypt(String plain) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(plain.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff makes the byte unsigned, so -1 becomes "ff" and 10 becomes "0a".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
