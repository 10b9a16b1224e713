/*
 * Callbacks reporting either a scan failure or a zxing Result with a Bundle.
 */
package com.lanvavik.citycomm.jilin.zxing;

import android.os.Bundle;

import com.google.zxing.Result;

public interface ScanListener {
    void scanError(Exception e);
    void scanResult(Result rawResult, Bundle bundle);
}
