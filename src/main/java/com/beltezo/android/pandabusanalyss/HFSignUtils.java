/*
 * getSign concatenates seven PostModel fields in a fixed order and hashes them; text() keeps null
 * strings from printing as "null".
 */
package com.beltezo.android.pandabusanalyss;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Signs an upload: lower-case hex MD5 of
 * reqType|cityCode|deviceId|appVersion|timestamp|versionName|type (null as empty text), so the
 * receiver can check the fields it got were the ones signed.
 */
public class HFSignUtils {

    public static String getSign(PostModel model) {
        StringBuilder sb = new StringBuilder();
        // model and model.datas must be non-null; a null text field and an empty one produce the
        // same signature.
        sb.append(text(model.reqType)).append('|')
                .append(text(model.cityCode)).append('|')
                .append(text(model.deviceId)).append('|')
                .append(text(model.appVersion)).append('|')
                .append(model.timestamp).append('|')
                .append(text(model.datas.versionName)).append('|')
                .append(model.datas.type);
        try {
            // UTF-8 is fixed so the digest does not depend on the device's default charset.
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff keeps negative bytes to two digits: (byte) 0xa0 prints as
                // "a0".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }
}
