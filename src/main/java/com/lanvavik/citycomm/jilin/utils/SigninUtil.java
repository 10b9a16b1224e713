/*
 * Encrypts a key string with an RSA public key built from Constants.publicModulus and returns the
 * ciphertext as uppercase hex.
 */
package com.lanvavik.citycomm.jilin.utils;

import com.lanvavik.citycomm.jilin.global.Constants;

import java.nio.charset.StandardCharsets;
import java.security.interfaces.RSAPublicKey;

import lanvavik.tools.algorithmic.RSAUtil;
import lanvavik.tools.util.StringUtil;

/**
 * 签到（PersonCheckIn）时上送的本地密钥：用平台公钥（Constants.publicModulus，指数 10001）
 * RSA/ECB/PKCS1Padding 加密，十六进制大写。服务器用私钥解出密钥，再用它加密下发的 token。
 */
public class SigninUtil {

    public static String encryptionalgorithm(String key) {
        try {
            // Radix 16 applies to both the modulus and "10001", so the exponent is 0x10001, which
            // is 65537.
            RSAPublicKey publicKey = RSAUtil.loadPublicKey(Constants.publicModulus, "10001", 16);
            byte[] data = RSAUtil.publicKeyEncrypt("RSA", "ECB", "PKCS1Padding", publicKey, key.getBytes(StandardCharsets.UTF_8));
            return StringUtil.bytesToHexString(data).toUpperCase();
        } catch (Exception e) {
            // Any failure, including a null key, is printed and turned into a null result, so
            // callers must check for null.
            e.printStackTrace();
            return null;
        }
    }
}
