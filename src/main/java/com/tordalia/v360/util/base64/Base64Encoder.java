/*
 * Packs each three input bytes into a 24-bit value and writes four six-bit alphabet characters,
 * then handles one or two trailing bytes with optional '=' padding. With line breaks on, a newline
 * follows every LINE_GROUPS groups and one more ends any non-empty output. Output goes straight
 * into the caller's array at outputLength, so the caller must size it for the characters, padding
 * and newlines.
 */
package com.tordalia.v360.util.base64;

/**
 * Turns bytes into Base64 text in one call. Flags as in android.util.Base64: NO_PADDING leaves
 * out the '=' tail, NO_WRAP the line breaks (one after every 76 characters and one at the end),
 * CRLF breaks with "\r\n", URL_SAFE uses '-' and '_' for '+' and '/'.
 */
class Base64Encoder extends Base64State {
	/**
	 * Bit flags, combined with |: NO_PADDING | NO_WRAP is 3.
	 */
	static final int NO_PADDING = 1;
	static final int NO_WRAP = 2;
	static final int CRLF = 4;
	static final int URL_SAFE = 8;

	/** Groups of 3 input bytes per line: 57 bytes make 76 characters. */
	private static final int LINE_GROUPS = 19;

	final boolean padding;
	final boolean lineBreaks;
	final boolean crlf;
	private final byte[] alphabet;

	Base64Encoder(int flags, byte[] output) {
		this.output = output;
		padding = (flags & NO_PADDING) == 0;
		lineBreaks = (flags & NO_WRAP) == 0;
		crlf = (flags & CRLF) != 0;
		alphabet = alphabet((flags & URL_SAFE) != 0);
	}

	static byte[] alphabet(boolean urlSafe) {
		// The index is the six-bit value: 0 is 'A', 26 is 'a', 52 is '0', and 62 and 63 are the
		// two symbols that differ for URL_SAFE.
		String s = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789" + (urlSafe ? "-_" : "+/");
		byte[] b = new byte[64];
		for (int i = 0; i < 64; i++) {
			b[i] = (byte) s.charAt(i);
		}
		return b;
	}

	/** Encodes input[offset, offset+len) into output; the whole input is given at once. */
	boolean process(byte[] input, int offset, int len, boolean finish) {
		int end = offset + len;
		int groups = 0;
		int i = offset;
		for (; i + 3 <= end; i += 3) {
			// "Man" is 77, 97, 110, so v is 5071214, giving indices 19, 22, 5 and 46, which is
			// "TWFu".
			int v = (input[i] & 0xff) << 16 | (input[i + 1] & 0xff) << 8 | (input[i + 2] & 0xff);
			put(v >> 18);
			put(v >> 12);
			put(v >> 6);
			put(v);
			// groups counts groups since the last break, so exactly 57 input bytes give one line
			// and one newline.
			if (lineBreaks && ++groups == LINE_GROUPS) {
				newline();
				groups = 0;
			}
		}
		int rest = end - i;
		if (rest > 0) {
			// Missing bytes count as zero: one byte 77 gives v 5046272, indices 19 and 16, and
			// "TQ==" with padding.
			int v = (input[i] & 0xff) << 16 | (rest == 2 ? (input[i + 1] & 0xff) << 8 : 0);
			put(v >> 18);
			put(v >> 12);
			if (rest == 2) {
				put(v >> 6);
			}
			if (padding) {
				output[outputLength++] = '=';
				if (rest == 1) {
					output[outputLength++] = '=';
				}
			}
			// The partial group counts toward the line, so the closing newline is written even
			// when no full group came before it.
			groups++;
		}
		// Empty input writes nothing, not even a newline, and output that ended exactly on a break
		// gets no second newline because groups is 0.
		if (lineBreaks && groups > 0) {
			newline();
		}
		return true;
	}

	private void put(int sixBits) {
		output[outputLength++] = alphabet[sixBits & 0x3f];
	}

	private void newline() {
		if (crlf) {
			output[outputLength++] = '\r';
		}
		output[outputLength++] = '\n';
	}
}
