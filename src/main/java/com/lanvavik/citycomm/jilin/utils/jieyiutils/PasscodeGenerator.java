/*
 * Turns a long counter into a decimal code of fixed length. The caller supplies a keyed Signer and
 * the length, and each call packs the counter, signs it and truncates the hash.
 */
package com.lanvavik.citycomm.jilin.utils.jieyiutils;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

/**
 * 动态口令（RFC 4226 HOTP）：对 8 字节大端的计数值做 HMAC，动态截取 31 位，取后 digits 位十进制，左补 0。
 * 计数值取时间步数即为 RFC 6238 的 TOTP。
 */
public class PasscodeGenerator {

    /**
     * HMAC 签名（密钥已设好）
     */
    public interface Signer {
        byte[] sign(byte[] data) throws GeneralSecurityException;
    }

    private final Signer signer;
    private final int codeLength;

    public PasscodeGenerator(Signer signer, int passCodeLength) {
        this.signer = signer;
        this.codeLength = passCodeLength;
    }

    public String generateResponseCode(long state) throws GeneralSecurityException {
        byte[] value = ByteBuffer.allocate(8).putLong(state).array();
        byte[] hash = signer.sign(value);
        // The low nibble of the last byte picks an offset from 0 to 15, so the hash needs at least
        // 19 bytes for every offset to be valid. HMAC-SHA1's 20 bytes meet this.
        int offset = hash[hash.length - 1] & 0xF;
        // Masking the top byte with 0x7F clears the sign bit, so the value is between 0 and 2^31-1
        // and the remainder is never negative.
        int truncated = ((hash[offset] & 0x7F) << 24)
                | ((hash[offset + 1] & 0xFF) << 16)
                | ((hash[offset + 2] & 0xFF) << 8)
                | (hash[offset + 3] & 0xFF);
        // For example, 1284755224 with 6 digits gives 755224, and a remainder of 42 is padded to
        // "000042".
        int code = truncated % (int) Math.pow(10, codeLength);
        StringBuilder result = new StringBuilder(Integer.toString(code));
        while (result.length() < codeLength) {
            result.insert(0, '0');
        }
        return result.toString();
    }
}
