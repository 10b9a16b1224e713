/*
 * Makes core's RGBLuminanceSource usable as a LuminanceSource: the superclass holds the
 * dimensions, and reads of rows and the full matrix go to the core source built from the same
 * pixels.
 */
package com.belvabex.zq.zxing;

import com.google.zxing.LuminanceSource;

/**
 * Luminance of ARGB pixels (Bitmap.getPixels), over ZXing core's RGBLuminanceSource.
 */
public final class RGBLuminanceSource extends LuminanceSource {
    private final com.google.zxing.RGBLuminanceSource core;

    public RGBLuminanceSource(int width, int height, int[] pixels) {
        super(width, height);
        core = new com.google.zxing.RGBLuminanceSource(width, height, pixels);
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        return core.getRow(y, row);
    }

    @Override
    public byte[] getMatrix() {
        return core.getMatrix();
    }
}
