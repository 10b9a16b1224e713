/*
 * Wraps the JCA RSA classes for key generation, for rebuilding keys from modulus and exponent
 * strings, for raw cipher operations with either key, for SHA1WithRSA signing and for Base64
 * conversion. Keys from loadPublicKey and loadPrivateKey feed the four cipher methods. Those
 * methods default blank transformation parts to RSA/ECB/PKCS1Padding. sign returns Base64 text
 * made by encryptBASE64, and decryptBASE64 turns such text back into bytes. Unlike DesUtil, each
 * method here passes exceptions on to its caller instead of returning null.
 */
package lanvavik.tools.algorithmic;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

import lanvavik.tools.util.StringUtil;

import java.util.Base64;

public class RSAUtil {

    /**
     * Algorithm name shared by KeyPairGenerator and KeyFactory.
     */
    private static String RSA_KEY_TYPE = "RSA";
    /**
     * Public and not final; reassigning it changes the algorithm sign uses for every caller.
     */
    public static String SIGNATURE_ALGORITHM = "SHA1WithRSA";

    /**
     * keylength is the modulus size in bits; a size the provider does not support makes initialize
     * throw.
     */
    public static KeyPair generateKey(int keylength) throws Exception {
        KeyPairGenerator keygen = KeyPairGenerator.getInstance(RSA_KEY_TYPE);
        keygen.initialize(keylength);
        return keygen.generateKeyPair();
    }

    /**
     * Both strings are parsed in the given radix, so with radix 16 the exponent "10001" is 65537;
     * a digit outside the radix throws NumberFormatException.
     */
    public static RSAPublicKey loadPublicKey(String modulus, String exponent, int radix) throws Exception {
        BigInteger bmd = new BigInteger(modulus, radix);
        BigInteger bme = new BigInteger(exponent, radix);
        RSAPublicKeySpec keySpec = new RSAPublicKeySpec(bmd, bme);

        return (RSAPublicKey) KeyFactory.getInstance(RSA_KEY_TYPE).generatePublic(keySpec);
    }

    /**
     * Only the modulus and private exponent are used, so the key is built from a plain
     * RSAPrivateKeySpec without CRT values.
     */
    public static RSAPrivateKey loadPrivateKey(String modulus, String exponent, int radix) throws Exception {
        BigInteger bmd = new BigInteger(modulus, radix);
        BigInteger bme = new BigInteger(exponent, radix);
        RSAPrivateKeySpec keySpec = new RSAPrivateKeySpec(bmd, bme);
        return (RSAPrivateKey) KeyFactory.getInstance(RSA_KEY_TYPE).generatePrivate(keySpec);
    }

    /**
     * Reverses privateKeyEncrypt when both use the same transformation; a blank type, mode or
     * padding falls back to RSA, ECB or PKCS1Padding.
     */
    public static byte [] publicKeyDecrypt(String type, String afx,String chmod,RSAPublicKey pubKey,byte[] data) throws Exception{
        type = (type == null || type.equals("")) ? "RSA" : type;
        afx = (afx == null || afx.equals("")) ? "ECB" : afx;
        chmod = (chmod == null || chmod.equals("")) ? "PKCS1Padding" : chmod;
        Cipher c1 = Cipher.getInstance(type + "/" + afx + "/" + chmod);
        c1.init(Cipher.DECRYPT_MODE, pubKey);
        return c1.doFinal(data);
    }
    /**
     * With PKCS1Padding the input may be at most the modulus length minus 11 bytes; for the
     * 512-bit key in main that is 64 - 11 = 53 bytes, and longer data makes doFinal throw.
     */
    public static byte [] publicKeyEncrypt(String type, String afx,String chmod,RSAPublicKey pubKey,byte[] data) throws Exception{
        type = (type == null || type.equals("")) ? "RSA" : type;
        afx = (afx == null || afx.equals("")) ? "ECB" : afx;
        chmod = (chmod == null || chmod.equals("")) ? "PKCS1Padding" : chmod;
        Cipher c1 = Cipher.getInstance(type + "/" + afx + "/" + chmod);
        c1.init(Cipher.ENCRYPT_MODE, pubKey);
        return c1.doFinal(data);
    }
    /**
     * Reverses publicKeyEncrypt and returns the original bytes; it throws if the padding does not
     * check out, for example after a wrong key.
     */
    public static byte [] privateKeyDecrypt(String type, String afx,String chmod,RSAPrivateKey privKey,byte[] data) throws Exception {
        type = (type == null || type.equals("")) ? "RSA" : type;
        afx = (afx == null || afx.equals("")) ? "ECB" : afx;
        chmod = (chmod == null || chmod.equals("")) ? "PKCS1Padding" : chmod;
        Cipher c1 = Cipher.getInstance(type + "/" + afx + "/" + chmod);
        c1.init(Cipher.DECRYPT_MODE, privKey);
        return c1.doFinal(data);
    }
    /**
     * Counterpart of publicKeyDecrypt: data transformed here with the private key is recovered
     * there with the matching public key.
     */
    public static byte [] privateKeyEncrypt(String type, String afx,String chmod,RSAPrivateKey privKey,byte[] data) throws Exception {
        type = (type == null || type.equals("")) ? "RSA" : type;
        afx = (afx == null || afx.equals("")) ? "ECB" : afx;
        chmod = (chmod == null || chmod.equals("")) ? "PKCS1Padding" : chmod;
        Cipher c1 = Cipher.getInstance(type + "/" + afx + "/" + chmod);
        c1.init(Cipher.ENCRYPT_MODE, privKey);
        return c1.doFinal(data);
    }

    /**
     * The data is hashed before signing, so its length is not bounded by the key size; the
     * signature is as long as the modulus, which is 64 bytes for the key in main and 88 Base64
     * characters.
     */
    public static String sign(byte[] data, RSAPrivateKey priKey) throws Exception {

        Signature sign = Signature.getInstance(SIGNATURE_ALGORITHM);
        sign.initSign(priKey);
        sign.update(data);
        byte[] u=sign.sign();

        return encryptBASE64(u);
    }
    public static String encryptBASE64( byte[] key ) throws Exception {
        String encodeBuffer = Base64.getEncoder().encodeToString(key);
        String replaceAll =encodeBuffer.replaceAll("\r|\n", "");
        return replaceAll;
    }
    /**
     * The MIME decoder skips characters outside the Base64 alphabet, such as line breaks, so
     * wrapped text decodes as well.
     */
    public static byte[] decryptBASE64( String key ) throws Exception {
        return Base64.getMimeDecoder().decode(key);
    }

    /**
     * Round-trips sample data through public-key encryption and private-key decryption, decodes
     * and decrypts a stored Base64 ciphertext, and prints a signature.
     */
    public static void main(String[] args) {
        try {
            RSAPublicKey Pub = RSAUtil.loadPublicKey("CF958CF088BF958A1FF1CBA90468CED9ED12BACD445A16B483E8C41FD7D09CB6EEB3AD1F1C055C739B6F01930FDCDA7F053A1B618328DCC9441B03CB8FF513FF", "10001", 16);
            RSAPrivateKey priKey=RSAUtil.loadPrivateKey("CF958CF088BF958A1FF1CBA90468CED9ED12BACD445A16B483E8C41FD7D09CB6EEB3AD1F1C055C739B6F01930FDCDA7F053A1B618328DCC9441B03CB8FF513FF", "958B49FF104237A21CFAE2C87A887153BEC4E32A30CA4DB1447A3B4239E95899AADACF736F71AED37BFA70A3303EE7FC589240C569EF6A785F611EB98FF94004", 16);


            String old="12345678909876543210";
            // Twenty hex digits give 10 bytes, well under the 53-byte limit for this key.
            byte[] trData= StringUtil.hexStringToBytes(old);
            System.out.println("原始数据:"+StringUtil.bytesToHexString(trData).toUpperCase());
            byte[] enTrData = RSAUtil.publicKeyEncrypt("RSA", "ECB", "PKCS1Padding",Pub,trData);
            System.out.println("公钥加密后密文:"+StringUtil.bytesToHexString(enTrData).toUpperCase());
            byte[] deTrData = RSAUtil.privateKeyDecrypt("RSA", "ECB", "PKCS1Padding", priKey, enTrData);
            System.out.println("私钥解密后明文:"+StringUtil.bytesToHexString(deTrData));


            String s = RSAUtil.encryptBASE64(enTrData);
            System.out.println("公钥加密后密文Base64:"+s);
            byte [] aa = RSAUtil.decryptBASE64("TNetJIp5GuLF3Pk65KFMtjrLvTF1gs+9H3NYuZTcH0uP9Mw2DNgGM8v4mT99hRpP83+mcMNKG4FxGTW+/52vzw==");
            byte[] deTrData1 = RSAUtil.privateKeyDecrypt("RSA", "ECB", "PKCS1Padding", priKey, aa);
            System.out.println("64之后私钥解密后明文:"+StringUtil.bytesToHexString(deTrData1));



            System.out.println("==========================================");

            byte[] data = StringUtil.hexStringToBytes("1111111111111111111111111111113333333333333333333333333333");

            String signature = RSAUtil.sign(data, priKey);

            System.out.println(signature);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


}
