/*
 * Passes the argument unchanged to IdcardUtils.validateIdCard18, so the same 18-character rules
 * apply.
 */
package com.lanvavik.citycomm.jilin.utils;

/**
 * 身份证号校验，同 IdcardUtils。
 */
public class IdentificationCardUtil {

    public static boolean validateIdCard(String idcard) {
        return IdcardUtils.validateIdCard18(idcard);
    }
}
