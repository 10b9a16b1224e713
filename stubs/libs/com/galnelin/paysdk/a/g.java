// Stand-in for the implementation inside the "微付充" pay SDK (com.galnelin.paysdk.a.g, behind
// GalneLinFactory). No payment service is contacted: every order answers an error, so nothing is
// ever paid. onComplete is never called and "VFCSuccess" is never posted.
package com.galnelin.paysdk.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.galnelin.paysdk.Galnelin.Galnelin;
import com.galnelin.paysdk.Galnelin.GalnelinCallBack;
import com.galnelin.paysdk.Galnelin.GalnelinInfo;
import com.galnelin.paysdk.Galnelin.Platform;

public class g implements Galnelin {

    public static Galnelin a(Context context) {
        return new g();
    }

    @Override
    public void reqOrder(Context context, GalnelinInfo info, final GalnelinCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onError(Platform.ERROR, "支付服务不可用");
            }
        });
    }

    @Override
    public boolean setSign(String sign, String signType, String key) {
        return true;
    }
}
