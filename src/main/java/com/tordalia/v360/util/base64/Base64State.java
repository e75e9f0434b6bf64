package com.tordalia.v360.util.base64;

/**
 * Output buffer plus a count of bytes written; only the first outputLength bytes are valid.
 */
abstract class Base64State {
    /**
     * Buffer that receives the coded output.
     */
    public byte[] output;

    /**
     * Number of bytes written to the output buffer.
     */
    public int outputLength;
}
