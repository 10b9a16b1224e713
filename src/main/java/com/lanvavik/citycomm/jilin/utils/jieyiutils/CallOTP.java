/*
 * Builds six-digit HMAC-SHA1 one-time passcodes from a Base32 secret combined with the current
 * date or with terminal data. getHOTP and getTOTP follow the same steps: build a key that changes
 * daily, decode it, wrap an HMAC-SHA1 Mac as a PasscodeGenerator signer, derive a moving factor,
 * then pass the passcode to getResultCode. getResultCode binds the code to a device ID and the
 * clock by using entries of martrix. getBusOTP reuses the key and signer steps with a fixed factor
 * of zero and returns the passcode without that wrapping.
 */
package com.lanvavik.citycomm.jilin.utils.jieyiutils;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import lanvavik.tools.util.DateUtil;
import lanvavik.tools.util.StringUtil;

public class CallOTP {

    /**
     * OTP 类型
     */
    public enum OtpType {
        // 时间型OTP
        TOTP(0),
        // 事件型OTP
        HOTP(1);

        public final Integer value;

        OtpType(final Integer newValue) {
            value = newValue;
        }

        /**
         * Returns the constant whose value equals the argument, or null when none matches; a null
         * argument also gives null.
         */
        public static OtpType getEnum(final Integer value) {
            for (final OtpType v : values()) {
                if (v.value.equals(value)) {
                    return v;
                }
            }
            return null;
        }
    }

    /**
     * Ten rows, selected by a clock digit 0-9, and six columns, one per passcode digit, as indexed
     * by getResultCode.
     */
    public static int martrix[][] = {
            {33, 72, 31, 43, 22, 15},
            {32, 46, 71, 22, 33, 88},
            {43, 12, 44, 52, 76, 81},
            {13, 27, 38, 24, 95, 16},
            {12, 21, 33, 44, 55, 66},
            {12, 21, 31, 41, 35, 20},
            {13, 24, 35, 46, 57, 68},
            {11, 12, 13, 14, 15, 16},
            {21, 22, 23, 24, 25, 26},
            {20, 31, 25, 65, 61, 33}};

    /**
     * 生成基于计数器的动态口令(HOTP)
     * <p>
     * 密钥由用户秘钥加当天日期(yyyyMMdd)组成，以计数器为移动因子
     * </p>
     *
     * @param deivceId 设备ID
     * @param key      用户秘钥
     * @param counter  计数器
     * @return 带设备信息的动态口令
     * @throws Exception 异常
     */
    public static String getHOTP(String deivceId, String key, Integer counter) throws Exception {
        // Appending yyyyMMdd changes the key each day. The digits 0, 1, 8 and 9 are outside the
        // standard Base32 alphabet, so they are swapped for letters before decoding.
        final byte[] decodedKey = decodeKey((key + DateUtil.getSystemDateTime("yyyyMMdd"))
                .replaceAll("0", "o").replaceAll("1", "l").replaceAll("8", "w")
                .replaceAll("9", "x"));
        Mac mac = Mac.getInstance("HMACSHA1");
        mac.init(new SecretKeySpec(decodedKey, ""));
        // Adapts the Mac to the generator's Signer callback, so signing is a single doFinal on the
        // captured mac.
        final PasscodeGenerator.Signer signer = new PasscodeGenerator.Signer() {
            public byte[] sign(final byte[] data) {
                return mac.doFinal(data);
            }
        };

        PasscodeGenerator pcg = new PasscodeGenerator(signer, 6);
        String passcode = pcg.generateResponseCode(counter.longValue());

        // Index "0" marks a counter-based result, and getTOTP passes "1".
        String td = getResultCode(deivceId, passcode, counter, "0");
        return td;
    }

    public static String getTOTP(String deivceId, String key, long start, int time) throws Exception {
        // 获取秘钥
        final byte[] decodedKey = decodeKey((key + DateUtil.getSystemDateTime("yyyyMMdd"))
                .replaceAll("0", "o").replaceAll("1", "l").replaceAll("8", "w")
                .replaceAll("9", "x"));
        // TOTP 动态因子机制
        Mac mac = Mac.getInstance("HMACSHA1");
        mac.init(new SecretKeySpec(decodedKey, ""));

        final PasscodeGenerator.Signer signer = new PasscodeGenerator.Signer() {
            public byte[] sign(final byte[] data) {
                return mac.doFinal(data);
            }
        };
        // 动态口令生成
        PasscodeGenerator pcg = new PasscodeGenerator(signer, 6);
        // 根据时间的改变，动态因子会以一定的频率进行更改，系统时间-开始时间/v = 动态因子
        long sd = System.currentTimeMillis() - start;
        // Example: 95000 ms after start with time 30 gives 95 / 30 = 3. A time of 0 throws
        // ArithmeticException.
        Integer cotunt = (int) (sd / 1000) / time;
        String passcode = pcg.generateResponseCode(cotunt.longValue());

        String td = getResultCode(deivceId, passcode, cotunt, "1");
        return td;
    }

    public static String getBusOTP(String termId, String key, String currentTime) throws Exception {
        // The terminal ID and the supplied time are folded into the key, so the code varies with
        // them even though the moving factor stays 0.
        key = termId + currentTime + key;
        key = key.replaceAll("0", "o").replaceAll("1", "l").replaceAll("8", "w")
                .replaceAll("9", "x");
        // 获取秘钥
        final byte[] decodedKey = decodeKey(key);

        Mac mac = Mac.getInstance("HMACSHA1");
        mac.init(new SecretKeySpec(decodedKey, ""));
        final PasscodeGenerator.Signer signer = new PasscodeGenerator.Signer() {
            public byte[] sign(final byte[] data) {
                return mac.doFinal(data);
            }
        };
        // 动态口令生成，移动因子固定为0
        PasscodeGenerator pcg = new PasscodeGenerator(signer, 6);
        String passcode = pcg.generateResponseCode(0L);
        return passcode;
    }

    /**
     * Layout: the index (1 char), the mmssSSS clock (7), the counter padded to 8, then six 4-digit
     * groups. That makes 40 characters when the counter fits in 8 digits.
     */
    private static String getResultCode(String deivceId, String passcode, int counter, String index) throws Exception {
        deivceId = StringUtil.addLeftZero(deivceId, 12);
        String ct = DateUtil.getSystemDateTime("mmssSSS");
        String val = "" + counter;

        String td = index + ct + StringUtil.addLeftZero(val, 8);
        // Group i multiplies device-ID digit pair i by martrix[round][i], where round is character
        // 3, 4 or 5 of mmssSSS, then adds passcode digit i. Example: pair 12, round 3, i 0 and
        // digit 4 give 12*13+4 = 160, written 0160. The largest value, 99*95+9 = 9414, still fits
        // four digits. A non-digit character throws NumberFormatException.
        for (int i = 0; i < 6; i++) {
            String comp = deivceId.substring(i * 2, i * 2 + 2);
            int team = Integer.parseInt(comp);
            String millm = ct.substring(i % 3 + 3, i % 3 + 4);
            int round = Integer.parseInt(millm);
            team = team * martrix[round][i];
            String code = passcode.substring(i, i + 1);
            int numcode = Integer.parseInt(code);
            team = team + numcode;
            td = td + StringUtil.addLeftZero(team + "", 4);
        }
        return td;
    }

    private static byte[] decodeKey(final String secret) throws Base32String.DecodingException {
        return Base32String.decode(secret);
    }

}
