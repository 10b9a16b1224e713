/*
 * Makes core's HybridBinarizer usable as a Binarizer: the superclass keeps the source, and row and
 * matrix thresholding go to a core binarizer built over the same source.
 */
package com.belvabex.zq.zxing.common;

import com.google.zxing.Binarizer;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;

/**
 * Local-block thresholding, over ZXing core's HybridBinarizer.
 */
public final class HybridBinarizer extends Binarizer {
    private final com.google.zxing.common.HybridBinarizer core;

    public HybridBinarizer(LuminanceSource source) {
        super(source);
        core = new com.google.zxing.common.HybridBinarizer(source);
    }

    @Override
    public BitArray getBlackRow(int y, BitArray row) throws NotFoundException {
        return core.getBlackRow(y, row);
    }

    @Override
    public BitMatrix getBlackMatrix() throws NotFoundException {
        return core.getBlackMatrix();
    }

    @Override
    public Binarizer createBinarizer(LuminanceSource source) {
        // Returns this wrapper type, not the core one, so derived binarizers keep the SDK type.
        return new HybridBinarizer(source);
    }
}
