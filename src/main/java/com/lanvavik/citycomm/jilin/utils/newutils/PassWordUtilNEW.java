/*
 * Derives password ciphertexts with Triple DES in two schemes: one chains two TripleDes
 * encryptions keyed by a second hex-encoded value, and the other frames GBK text with a length
 * prefix before DesUtil 3DES under the shared LANVAVIK_KEY1, which getPasswordThreeDesDecTwo
 * reverses.
 */
package com.lanvavik.citycomm.jilin.utils.newutils;

import lanvavik.tools.algorithmic.DesUtil;
import lanvavik.tools.util.StringUtil;

public class PassWordUtilNEW {

    /**
     * 3DES的加密KEY
     */
    public static String LANVAVIK_KEY1 = "REPLACE_WITH_32_HEX_CHAR_3DES_KEY";

    /**
     * 加密方式1
     *
     * @param strMiWen
     * @param strMingWen
     * @return
     * @throws Exception
     */
    public static String getPasswordThreeDesOne(String strMiWen, String strMingWen)
            throws Exception {
        // The hex form of this value must reach at least 48 chars (24 GBK bytes), or the substring
        // calls below throw.
        strMiWen = StringUtil.addLeftZero(strMiWen, 24);
        strMiWen = StringUtil.bytesToHexString(strMiWen.getBytes("GBK"));
        strMingWen = StringUtil.bytesToHexString(strMingWen.getBytes("GBK"));

        strMingWen = StringUtil.addRightZero(strMingWen, 24);
        // Hex chars 0-23 are encrypted using chars 24-47 as key text; the hex ciphertext (64 chars
        // for 24 input bytes after PKCS5 padding) becomes the next key, of which DESedeKeySpec
        // uses only the first 24 bytes.
        String encryptKey = TripleDes.encryptThreeDESECB(strMiWen
                        .substring(0, 24),
                strMiWen.substring(24, 48));

        String idpwd = TripleDes.encryptThreeDESECB(strMingWen, encryptKey);

        return idpwd;
    }

    /**
     * 2，使用3DES加密，加密字符串的前4个字节为字符串长度
     *
     * @param strMingWen
     * @return
     * @throws Exception
     */
    public static String getPasswordThreeDesEncTwo(String strMingWen)
            throws Exception {
        byte[] ming = strMingWen.getBytes("GBK");

        strMingWen = StringUtil.bytesToHexString(ming);
        // The prefix counts hex chars, not bytes: "111111" gives "0012313131313131".
        strMingWen = StringUtil.addLeftZero(strMingWen.length() + "", 4)
                + strMingWen;
        strMingWen = StringUtil.addStringAsSomeMultipe(strMingWen, 1, "F", 16);
        String encryptKey = LANVAVIK_KEY1;
        encryptKey = DesUtil.desEncrypt(DesUtil.DESALG_3DES, encryptKey,
                strMingWen);
        return encryptKey;
    }

    /**
     * 3，使用3DES解密，解密字符串的前4个字节为字符串长度
     *
     * @param strMiWen
     * @return
     * @throws Exception
     */
    public static String getPasswordThreeDesDecTwo(String strMiWen)
            throws Exception {
        byte[] ming;
        String decryptKey = LANVAVIK_KEY1;
        decryptKey = DesUtil.desDecrypt(DesUtil.DESALG_3DES, decryptKey,
                strMiWen);
        // Reads the 4-digit length prefix and takes that many hex chars after it, dropping the
        // fill that follows the payload.
        strMiWen = decryptKey.substring(4, 4 + Integer.parseInt(decryptKey
                .substring(0, 4)));
        ming = StringUtil.hexStringToBytes(strMiWen);
        strMiWen = new String(ming, "GBK");
        return strMiWen;
    }

    public static void main(String[] args) throws Exception {
        String key = PassWordUtilNEW.getPasswordThreeDesOne("12345678901", "111111");
        System.out.println(key);
    }
}
