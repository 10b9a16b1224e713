package com.belvabex.zq.zxing;

/**
 * A decoded barcode: its text, its raw bytes (null when the format has none) and its format.
 */
public final class Result {
    public final String text;
    public final byte[] rawBytes;
    public final BarcodeFormat format;

    Result(com.google.zxing.Result core) {
        this.text = core.getText();
        this.rawBytes = core.getRawBytes();
        this.format = BarcodeFormat.valueOf(core.getBarcodeFormat().name());
    }
}
