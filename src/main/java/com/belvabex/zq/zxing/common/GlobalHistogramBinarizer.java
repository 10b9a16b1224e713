package com.belvabex.zq.zxing.common;

import com.google.zxing.LuminanceSource;

/**
 * Global-histogram thresholding: ZXing core's GlobalHistogramBinarizer under the SDK's name.
 */
public class GlobalHistogramBinarizer extends com.google.zxing.common.GlobalHistogramBinarizer {
    public GlobalHistogramBinarizer(LuminanceSource source) {
        super(source);
    }
}
