/*
 * Triple DES in ECB mode with PKCS5 padding, keyed by the first 24 UTF-8 bytes of a key string.
 * encryptThreeDESECB returns hex ciphertext, and the private encode returns Base64 of the same
 * ciphertext. decryptThreeDESECB takes Base64 input, so it pairs with encode's output rather than
 * the hex form.
 */
package com.lanvavik.citycomm.jilin.utils.newutils;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

import lanvavik.tools.util.StringUtil;

import java.util.Base64;

public class TripleDes {

    public static final String ALGORITHM_DES = "DESede/ECB/PKCS5Padding";

    /**
     * A key shorter than 24 UTF-8 bytes makes DESedeKeySpec throw InvalidKeyException, and extra
     * bytes are ignored; src is read in the platform default charset.
     */
    public static String encryptThreeDESECB(final String src, final String key) throws Exception {
        // --生成密钥
        final DESedeKeySpec dks = new DESedeKeySpec(key.getBytes("UTF-8"));
        final SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
        final SecretKey deskey = keyFactory.generateSecret(dks);
        final Cipher cipher = Cipher.getInstance(ALGORITHM_DES);
        cipher.init(Cipher.ENCRYPT_MODE, deskey);
        return StringUtil.bytesToHexString(cipher.doFinal(src.getBytes()));
    }

    private static String encode(final byte[] src, final String key) throws Exception {
        String temp = null;
        try {
            final DESedeKeySpec dks = new DESedeKeySpec(key.getBytes("UTF-8"));
            final SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
            final SecretKey deskey = keyFactory.generateSecret(dks);
            final Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, deskey);
            final byte[] encryptData = cipher.doFinal(src);
            temp = Base64.getEncoder().encodeToString(encryptData);
        } catch (final Exception e) {
            // Any failure is rethrown wrapped, keeping the original cause.
            throw new Exception(e);
        }
        return temp.replaceAll("\r", "").replaceAll("\n", "");
    }

    public static String decryptThreeDESECB(final String src, final String key) throws Exception {
        // --通过base64,将字符串转成byte数组
        final byte[] bytesrc = Base64.getMimeDecoder().decode(src);
        // --解密的key
        final DESedeKeySpec dks = new DESedeKeySpec(key.getBytes("UTF-8"));
        final SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
        final SecretKey deskey = keyFactory.generateSecret(dks);
        final Cipher cipher = Cipher.getInstance(ALGORITHM_DES);
        cipher.init(Cipher.DECRYPT_MODE, deskey);
        // A wrong key or altered input usually fails the padding check here with
        // BadPaddingException.
        final byte[] retByte = cipher.doFinal(bytesrc);
        return new String(retByte);
    }

    public static void main(final String[] args) {
        try {
            final String sr = "1123456789012345678901234";
            final String key = "1123456789012345678901234";
            // The 25-char key is cut to its first 24 bytes; both lines print one ciphertext, first
            // as hex and then as Base64.
            System.out.println(encryptThreeDESECB(sr, key));
            System.out.println(encode(sr.getBytes(), key));
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
