package com.tordalia.v360.util.base64;

import java.io.UnsupportedEncodingException;

/**
 * Utilities for encoding and decoding the Base64 representation of binary data.
 */
public class Base64 {
    private Base64() { }

    public static byte[] decodeString(String str,int flags) {
        // getBytes() uses the platform charset, which is fine for ASCII-only Base64 text.
        return decodeBytes(str.getBytes(),flags);
    }
    
    public static byte[] decodeBytes(byte[] input,int flags) {
        return decode(input,0,input.length,flags);
    }

    public static byte[] decode(byte[] input,int offset,int len,int flags) {
        // Allocate space for the most data the input could represent.
        // (It could contain less if it contains whitespace, etc.)
        Base64Decoder decoder = new Base64Decoder(flags,new byte[len*3/4]);

        if (!decoder.process(input,offset,len,true)) {
            // Thrown for any input the decoder rejects.
            throw new IllegalArgumentException("bad base-64");
        }

        // Maybe we got lucky and allocated exactly enough output space.
        if (decoder.outputLength == decoder.output.length) {
            return decoder.output;
        }

        // Need to shorten the array, so allocate a new one of the
        // right size and copy.
        byte[] temp = new byte[decoder.outputLength];
        // For example, "QQ==" gets a 3-byte buffer but yields 1 byte, so it is trimmed here.
        System.arraycopy(decoder.output,0,temp,0,decoder.outputLength);
        return temp;
    }

    public static String encodeToString(byte[] input,int flags) {
        try {
            return new String(encodeBytes(input,flags),"US-ASCII");
        } catch (UnsupportedEncodingException e) {
            // US-ASCII is guaranteed to be available.
            throw new AssertionError(e);
        }
    }
    
    public static byte[] encode(byte[] input,int offset,int len,int flags) {
        // Built without a buffer so its padding and line-break flags can size the output exactly.
        Base64Encoder encoder = new Base64Encoder(flags,null);

        // Compute the exact length of the array we will produce.
        int output_len = len/3*4;

        // Account for the tail of the data and the padding bytes, if any.
        if (encoder.padding) {
            // For example, len=5 gives 5/3*4=4, plus 4 for the padded tail, for 8. Without padding
            // it adds 3, for 7.
            if (len%3>0) {
                output_len += 4;
            }
        } else {
            switch (len%3) {
            case 1:
                output_len += 2;
                break;
            case 2:
                output_len += 3;
                break;
            }
        }

        // Account for the newlines, if any.
        if (encoder.lineBreaks && len>0) {
            // One break per started 57-byte input group. For example, len=100 gives 2 breaks,
            // which is 4 bytes with CRLF.
            output_len += (((len-1)/57)+1) *
                    (encoder.crlf ? 2 : 1);
        }

        encoder.output = new byte[output_len];
        encoder.process(input,offset,len,true);

        // Checked only when assertions are enabled.
        assert encoder.outputLength==output_len;
        return encoder.output;
    }
    
    public static byte[] encodeBytes(byte[] input,int flags) {
        return encode(input,0,input.length,flags);
    }
}
