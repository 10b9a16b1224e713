package com.belvabex.zq.zxing;

import com.google.zxing.Binarizer;

/**
 * The black-and-white image a reader decodes, over ZXing core's BinaryBitmap.
 */
public final class BinaryBitmap {
    final com.google.zxing.BinaryBitmap core;

    public BinaryBitmap(Binarizer binarizer) {
        core = new com.google.zxing.BinaryBitmap(binarizer);
    }
}
