/*
 * Encrypts and decrypts hex-encoded data with DES or triple-DES through the JCE Cipher API. The
 * public methods turn the hex key and data into bytes with StringUtil and pass them to a private
 * byte-level routine. That routine fills in DESede, ECB and NoPadding for any blank part of the
 * transformation. The result comes back as uppercase hex. With NoPadding the input length must be
 * a multiple of the 8-byte block, or the cipher throws and the private routine returns null.
 */
package lanvavik.tools.algorithmic;

import java.io.UnsupportedEncodingException;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import lanvavik.tools.util.StringUtil;

public class DesUtil {

    /**
     * Algorithm names passed to SecretKeySpec and Cipher.getInstance; both fields are public and
     * not final, so any caller can reassign them.
     */
    public static String DESALG_3DES = "DESede";
    public static String DESALG_DES = "DES";

    /**
     * Builds the transformation as type/afx/chmod, so an all-blank call uses
     * "DESede/ECB/NoPadding". After printing the stack trace it returns null when the key, the
     * cipher or the data is rejected.
     */
    private static byte[] encryptMode(String type, String afx, String chmod, byte[] keybyte, byte[] src) {

        type = (type == null || type.equals("")) ? "DESede" : type;
        afx = (afx == null || afx.equals("")) ? "ECB" : afx;
        chmod = (chmod == null || chmod.equals("")) ? "NoPadding" : chmod;

        // a 16-byte 3DES key is expanded to K1|K2|K1
        if (type.equals("DESede") && keybyte.length == 16) {
            // Copying the first 8 bytes again into positions 16 to 23 gives the 24 bytes DESede
            // needs; keys of any other length pass through unchanged, and a null key throws
            // NullPointerException here, outside the try.
            byte[] temp = new byte[24];
            System.arraycopy(keybyte, 0, temp, 0, 16);
            System.arraycopy(keybyte, 0, temp, 16, 8);
            keybyte = temp;
        }

        try {
            SecretKey deskey = new SecretKeySpec(keybyte, type);
            javax.crypto.Cipher c1 = javax.crypto.Cipher.getInstance(type + "/" + afx + "/" + chmod);
            c1.init(javax.crypto.Cipher.ENCRYPT_MODE, deskey);
            // With NoPadding, 16 input bytes give 16 output bytes, while 10 bytes throw
            // IllegalBlockSizeException, which is caught below.
            return c1.doFinal(src);
        } catch (java.security.NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        } catch (javax.crypto.NoSuchPaddingException e2) {
            e2.printStackTrace();
        } catch (java.lang.Exception e3) {
            e3.printStackTrace();
        }

        return null;
    }

    /**
     * Mirrors encryptMode in DECRYPT_MODE with the same defaults, key expansion and null-on-error
     * handling, so both directions must agree on algorithm, mode and padding.
     */
    private static byte[] decryptMode(String type, String afx, String chmod, byte[] keybyte, byte[] src) {

        type = (type == null || type.equals("")) ? "DESede" : type;
        afx = (afx == null || afx.equals("")) ? "ECB" : afx;
        chmod = (chmod == null || chmod.equals("")) ? "NoPadding" : chmod;

        // a 16-byte 3DES key is expanded to K1|K2|K1
        if (type.equals("DESede") && keybyte.length == 16) {
            byte[] temp = new byte[24];
            System.arraycopy(keybyte, 0, temp, 0, 16);
            System.arraycopy(keybyte, 0, temp, 16, 8);
            keybyte = temp;
        }

        try {
            SecretKey deskey = new SecretKeySpec(keybyte, type);
            javax.crypto.Cipher c1 = javax.crypto.Cipher.getInstance(type + "/" + afx + "/" + chmod);
            c1.init(javax.crypto.Cipher.DECRYPT_MODE, deskey);
            return c1.doFinal(src);
        } catch (java.security.NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        } catch (javax.crypto.NoSuchPaddingException e2) {
            e2.printStackTrace();
        } catch (java.lang.Exception e3) {
            e3.printStackTrace();
        }

        return null;
    }

    public static String desEncrypt(String type, String key, String src) {
        // Mode and padding are passed empty, so this always runs ECB with NoPadding and only the
        // algorithm can be chosen; a 32-digit hex DESede key becomes 16 bytes and is then
        // expanded.
        return StringUtil.bytesToHexString(encryptMode(type, "", "", StringUtil.hexStringToBytes(key), StringUtil.hexStringToBytes(src))).toUpperCase();
    }

    public static String desDecrypt(String type, String keybyte, String src) {
        // keybyte holds hex text like key in desEncrypt and is converted the same way.
        return StringUtil.bytesToHexString(decryptMode(type, "", "", StringUtil.hexStringToBytes(keybyte), StringUtil.hexStringToBytes(src))).toUpperCase();
    }

    public static void main(String[] args) {
        // The plaintext is turned into bytes with the platform charset and then into hex, because
        // desEncrypt expects hex input; its 16 characters give 16 bytes, two whole blocks.
        System.out.println(DesUtil.desEncrypt("DESede", "6C79677964736D6B6B6D73647967796C", StringUtil.bytesToHexString("0611111111FFFFFF".getBytes())));
        System.out.println(DesUtil.desDecrypt("DESede", "11111111111111112222222222222222", "E2E2F4834C77E7F2A8D0B1CF0CE598706C79677964736D6B6B6D73647967796C".toUpperCase()));
        System.out.println(DesUtil.desEncrypt("DES", "1111111111111111", "2222222222222222"));
        System.out.println(DesUtil.desDecrypt("DES", "1111111111111111", "950973182317F80B"));

        try {
            // getBytes with a charset name can throw UnsupportedEncodingException, hence the
            // catch.
            System.out.println(StringUtil.bytesToHexString("示例公司专用密钥".getBytes("GBK")).toUpperCase());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }
}
