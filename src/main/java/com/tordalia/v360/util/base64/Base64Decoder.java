/*
 * Builds a reverse table from the encoder's alphabet and decodes by shifting six bits per
 * character into an accumulator. Each four characters give three bytes, and a last group of two or
 * three characters gives one or two bytes.
 */
package com.tordalia.v360.util.base64;

/**
 * Turns Base64 text back into bytes in one call. Line breaks and spaces are skipped, the '='
 * tail is optional; any other character outside the alphabet (URL_SAFE: '-' and '_') fails.
 */
class Base64Decoder extends Base64State {

	private final int[] values = new int[256];

	/**
	 * output is written from outputLength on without bounds checks; the caller sizes it for at
	 * most three bytes per four characters.
	 */
	Base64Decoder(int flags, byte[] output) {
		this.output = output;
		// -1 marks bytes outside the alphabet; '=' and whitespace are handled before the lookup.
		java.util.Arrays.fill(values, -1);
		byte[] alphabet = Base64Encoder.alphabet((flags & Base64Encoder.URL_SAFE) != 0);
		for (int i = 0; i < 64; i++) {
			values[alphabet[i]] = i;
		}
	}

	/** Returns false for text that is not Base64. */
	boolean process(byte[] input, int offset, int len, boolean finish) {
		int bits = 0;
		int count = 0;
		boolean ended = false;
		for (int i = offset; i < offset + len; i++) {
			int c = input[i] & 0xff;
			if (c == ' ' || c == '\n' || c == '\r' || c == '\t') {
				continue;
			}
			if (c == '=') {
				ended = true;
				continue;
			}
			int v = values[c];
			// An alphabet character after '=' is rejected, because padding may only end the text.
			if (v < 0 || ended) {
				return false;
			}
			bits = bits << 6 | v;
			if (++count == 4) {
				output[outputLength++] = (byte) (bits >> 16);
				output[outputLength++] = (byte) (bits >> 8);
				output[outputLength++] = (byte) bits;
				bits = 0;
				count = 0;
			}
		}
		// A single leftover character holds only six bits, not a whole byte.
		if (count == 1) {
			return false;
		}
		if (count == 2) {
			// Two characters carry 12 bits, and the top 8 form the byte: "QQ" has values 16 and
			// 16, bits 1040, and 1040 >> 4 is 65.
			output[outputLength++] = (byte) (bits >> 4);
		} else if (count == 3) {
			// Three characters carry 18 bits: two bytes, with the low 2 bits dropped.
			output[outputLength++] = (byte) (bits >> 10);
			output[outputLength++] = (byte) (bits >> 2);
		}
		return true;
	}
}
