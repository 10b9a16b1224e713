/*
 * Hashes a string with MD5 and returns HexUtil's hex form of the digest. A null input fails the
 * Spring assertion, and a missing MD5 provider is rethrown unchecked.
 */
package com.alveren.advert.fetch.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.springframework.util.Assert;

public class Md5Utils {

    public static String encryptMD5(String data) {
        Assert.notNull(data, "参数不能为空");
        byte[] bytes = null;
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("MD5算法不存在", e);
        }
        // getBytes uses the platform default charset, so non-ASCII text can hash differently
        // across JVMs.
        messageDigest.update(data.getBytes());
        bytes = messageDigest.digest();
        return HexUtil.toHexString(bytes);
    }
}
