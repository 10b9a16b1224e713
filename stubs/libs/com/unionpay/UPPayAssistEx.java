// Stand-in for the UnionPay payment control (com.unionpay): a billing service that is not part of
// this build. Nothing is ever paid: starting a payment fails, and the SE query answers an error.
package com.unionpay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UPPayAssistEx {
    private static final String UNAVAILABLE = "UnionPay payment is not available in this build";

    public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
        throw new UnsupportedOperationException(UNAVAILABLE);
    }

    public static int startSEPay(Context context, String spId, String sysProvider, String tn, String mode, String seType) {
        throw new UnsupportedOperationException(UNAVAILABLE);
    }

    /** Answers onError on the main thread. */
    public static int getSEPayInfo(Context context, final UPQuerySEPayInfoCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(null, null, "-1", UNAVAILABLE);
                }
            }
        });
        return -1;
    }
}
