package com.belvabex.zq.zxing;

/**
 * Decode hints: POSSIBLE_FORMATS takes a collection of BarcodeFormat, CHARACTER_SET the name of the
 * text's charset, TRY_HARDER a Boolean.
 */
public enum DecodeHintType {
    POSSIBLE_FORMATS, CHARACTER_SET, TRY_HARDER
}
