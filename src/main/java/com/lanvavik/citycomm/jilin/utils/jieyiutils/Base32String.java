/*
 * Decodes Base32 text into bytes with a 5-bit accumulator, after trimming, removing dashes and
 * spaces, uppercasing, and stripping trailing '=' characters.
 */
package com.lanvavik.citycomm.jilin.utils.jieyiutils;

/**
 * Base32 解码（RFC 4648 字母表 A-Z、2-7，不区分大小写，可省略补位的 "="）。
 */
public class Base32String {

    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";

    public static byte[] decode(String encoded) throws DecodingException {
        String text = encoded.trim().replace("-", "").replace(" ", "").toUpperCase();
        while (text.endsWith("=")) {
            text = text.substring(0, text.length() - 1);
        }
        // Only whole bytes are kept: 8 characters carry 40 bits, giving 5 bytes, while 7
        // characters carry 35 bits, giving 4 bytes and dropping the 3 leftover bits.
        byte[] result = new byte[text.length() * 5 / 8];
        int buffer = 0;
        int bitsLeft = 0;
        int next = 0;
        for (char c : text.toCharArray()) {
            int value = ALPHABET.indexOf(c);
            if (value < 0) {
                // Any character outside the alphabet, such as '0', '1', '8' or an '=' that is not
                // at the end, stops the whole decode.
                throw new DecodingException("Illegal character: " + c);
            }
            // Old bits above the unread ones are never masked off. The byte cast below keeps only
            // the top 8 of the bitsLeft unread bits, and shifting old bits out of the int leaves
            // the low bits intact.
            buffer = (buffer << 5) | value;
            bitsLeft += 5;
            if (bitsLeft >= 8) {
                result[next++] = (byte) (buffer >> (bitsLeft - 8));
                bitsLeft -= 8;
            }
        }
        return result;
    }

    public static class DecodingException extends Exception {
        public DecodingException(String message) {
            super(message);
        }
    }
}
