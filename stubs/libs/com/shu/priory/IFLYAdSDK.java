// Stand-in for the iFLYTEK ad SDK (com.shu.priory): initialising needs no service; no ad is ever
// served.
package com.shu.priory;

import android.content.Context;

public class IFLYAdSDK {
    /** SDK settings; without an ad service there is nothing for them to change. */
    public static void setParameter(String key, Object value) {
    }

    public static void init(Context context) {
    }
}
