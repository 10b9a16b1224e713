package com.belvabex.zq.zxing;

/**
 * The SDK's names of the barcode formats, each the format of the same name in ZXing's core.
 */
public enum BarcodeFormat {
    AZTEC, CODABAR, CODE_39, CODE_93, CODE_128, DATA_MATRIX, EAN_8, EAN_13, ITF, MAXICODE, PDF_417,
    QR_CODE, RSS_14, RSS_EXPANDED, UPC_A, UPC_E, UPC_EAN_EXTENSION;

    com.google.zxing.BarcodeFormat core() {
        return com.google.zxing.BarcodeFormat.valueOf(name());
    }
}
