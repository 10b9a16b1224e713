/*
 * Changes display only: each character of LOWER is shown as the character at the same index of
 * UPPER, so 'x' appears as 'X' while the field text keeps what was typed.
 */
package com.lanvavik.citycomm.jilin.utils;

import android.text.method.ReplacementTransformationMethod;

/**
 * 输入框显示为大写（身份证号的 x 显示为 X）。
 */
public class UpperCaseLetters extends ReplacementTransformationMethod {

    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
