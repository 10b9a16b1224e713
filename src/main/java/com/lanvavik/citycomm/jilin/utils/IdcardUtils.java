/*
 * Checks an 18-character ID number in three stages: the format regex, the birth date, then the
 * weighted check character.
 */
package com.lanvavik.citycomm.jilin.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 身份证号校验。
 */
public class IdcardUtils {

    private static final int[] POWER = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 18 位身份证：前 17 位数字，出生日期有效且不晚于今天，末位校验码（GB 11643）正确（x 大小写均可）。
     */
    public static boolean validateIdCard18(String idcard) {
        if (idcard == null || !idcard.matches("^\\d{17}[0-9xX]$")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Non-lenient parsing rejects impossible dates such as month 13 or day 30 in February
        // instead of rolling them over.
        format.setLenient(false);
        try {
            // Indices 6-13 hold the yyyyMMdd birth date.
            Date birthday = format.parse(idcard.substring(6, 14));
            if (birthday.after(new Date())) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idcard.charAt(i) - '0') * POWER[i];
        }
        // The weighted sum of the first 17 digits, modulo 11, indexes CHECK. For example, a
        // remainder of 2 requires 'X', and a lowercase 'x' is uppercased before the comparison.
        return Character.toUpperCase(idcard.charAt(17)) == CHECK[sum % 11];
    }
}
