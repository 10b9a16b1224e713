/*
 * Wraps JCA RSA for key generation, Base64 key parsing, chunked encryption and decryption, and
 * SHA1withRSA signing. generate produces Base64 PKCS#8 and X.509 key strings that getPrivateKey
 * and getPublicKey turn back into keys. encrypt returns Base64 text that decrypt decodes and
 * splits into 128-byte blocks, so both sides assume the 1024-bit keys that getKeyPair creates.
 */
package com.lanvavik.citycomm.jilin.utils.newutils;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONObject;

public class RSAUtil {

    /**
     * Largest plaintext per RSA block: a 1024-bit key gives 128 bytes, minus 11 for PKCS#1 v1.5
     * padding, which the plain "RSA" transformation uses in the standard providers.
     */
    private static final int MAX_ENCRYPT_BLOCK = 117;

    /**
     * Each ciphertext block from a 1024-bit key is exactly 128 bytes, so decryption walks the
     * input in steps of that size.
     */
    private static final int MAX_DECRYPT_BLOCK = 128;

    /**
     * 生成密钥对
     */
    public static java.security.KeyPair getKeyPair() throws Exception {
        java.security.KeyPairGenerator generator =    java.security.KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        return generator.generateKeyPair();
    }

    /**
     * 得到私钥
     */
    public static PrivateKey getPrivateKey(String key) throws Exception {
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        byte[] keyBytes;
        // Expects Base64 of a PKCS#8 DER key, in the form generate writes it.
        keyBytes = Base64.decodeBase64(key.getBytes());

        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
        PrivateKey privateKey = keyFactory.generatePrivate(keySpec);
        return privateKey;
    }

    /**
     * 得到公钥
     */
    public static PublicKey getPublicKey(String key) throws Exception {
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        byte[] keyBytes;
        // Expects Base64 of an X.509 SubjectPublicKeyInfo key.
        keyBytes = Base64.decodeBase64(key.getBytes());

        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        PublicKey publicKey = keyFactory.generatePublic(keySpec);
        return publicKey;
    }

    /**
     * 公钥加密过程
     *
     * @param source
     *            :需要加密的字符串
     * @param publicKey
     *            ：公钥
     * @return 加密后的字符串
     * @throws Exception
     */
    public static String encrypt(String source, PublicKey publicKey)
            throws Exception {

        Cipher cipher = Cipher.getInstance("RSA");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // Counts bytes in the platform default charset, the same encoding that is passed to
        // doFinal below.
        int inputLen = source.getBytes().length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offSet = 0;
        byte[] cache;
        int i = 0;
        // 对数据分段加密
        while (inputLen - offSet > 0) {
            if (inputLen - offSet > MAX_ENCRYPT_BLOCK) {
                cache = cipher.doFinal(source.getBytes(), offSet,MAX_ENCRYPT_BLOCK);
            } else {
                cache = cipher.doFinal(source.getBytes(), offSet, inputLen-offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            // Example: 300 input bytes are encrypted as chunks of 117, 117 and 66 bytes, each
            // yielding 128 bytes, so 384 bytes go to Base64.
            offSet = i * MAX_ENCRYPT_BLOCK;
        }
        byte[] encryptedData = out.toByteArray();
        out.close();

        // 将密文转换为字符串
        return new String(Base64.encodeBase64String(encryptedData));
    }

    /**
     * 私钥解密过程
     *
     * @param source
     *            :需要解密的字符串
     * @param privateKey
     *            :私钥
     * @return 解密后的字符串
     * @throws Exception
     */
    public static String decrypt(String source, PrivateKey privateKey)
            throws Exception {

        Cipher cipher = Cipher.getInstance("RSA");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        // 将Base64字符串解码为字节用于解密

        byte[] encryptedData = Base64.decodeBase64(source);

        // A 384-byte input decrypts in three 128-byte blocks; a length that is not a multiple of
        // 128 leaves a short last block, which doFinal rejects.
        int inputLen = encryptedData.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offSet = 0;
        byte[] cache;
        int i = 0;

        // 对数据分段解密
        while (inputLen - offSet > 0) {
            if (inputLen - offSet > MAX_DECRYPT_BLOCK) {
                cache = cipher.doFinal(encryptedData, offSet,MAX_DECRYPT_BLOCK);
            } else {
                cache = cipher.doFinal(encryptedData, offSet, inputLen-offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            offSet = i * MAX_DECRYPT_BLOCK;
        }
        byte[] decryptedData = out.toByteArray();
        out.close();
        return new String(decryptedData, "UTF-8");
    }


    /**
     * 数字签名
     *
     * @param content
     *            ：需要签名的字符串
     * @param privateKey
     *            ：私钥
     * @return 签名后的字符串
     */
    public static String sign(String content,
                              java.security.PrivateKey privateKey) throws Exception {

        // Rebuilds an RSA private key from the given key's PKCS#8 encoding before signing.
        byte[] keyBytes = privateKey.getEncoded();
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyf = KeyFactory.getInstance("RSA");
        PrivateKey myKey = keyf.generatePrivate(keySpec);
        Signature signature = Signature.getInstance("SHA1WithRSA");
        signature.initSign(myKey);
        signature.update(content.getBytes());

        // The signature bytes are returned Base64-encoded so that verify can decode them.
        return  new String(Base64.encodeBase64(signature.sign()));
    }

    public static boolean verify(String content,
                                 java.security.PublicKey publicKey, String signature) throws Exception {
        // Rebuilds the public key from its X.509 encoding.
        byte[] keyBytes = publicKey.getEncoded();
        X509EncodedKeySpec pubKeySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyf = KeyFactory.getInstance("RSA");
        PublicKey myKey = keyf.generatePublic(pubKeySpec);
        Signature signet = Signature.getInstance("SHA1WithRSA");
        signet.initVerify(myKey);
        signet.update(content.getBytes());
        // The signature argument is the Base64 text that sign returns; a mismatch yields false.
        return signet.verify(Base64.decodeBase64(signature.getBytes()));
    }

    /**
     * Each call creates a fresh 1024-bit pair, and the JSON holds both halves Base64-encoded.
     */
    public static JSONObject generate() throws Exception {
        KeyPair keyPair = getKeyPair();
        String privateKeyStr = new String(Base64.encodeBase64(keyPair.getPrivate().getEncoded()));
        String publicKeyStr = new String(Base64.encodeBase64(keyPair.getPublic().getEncoded()));

        JSONObject jo = new JSONObject();
        jo.put("publicKey", publicKeyStr);
        jo.put("privateKey", privateKeyStr);
        return jo;
    }

}
