package com.galnelin.paysdk.Galnelin;

import android.content.Context;

/**
 * Obtained through GalneLinFactory. setSign reports its result only as a boolean, and reqOrder
 * answers through callBack.
 */
public abstract interface Galnelin {
    /**
     * 支付订单
     * @param info 支付信息
     * @param callBack 支付结果回调
     */
    public abstract void reqOrder(Context context,
                                  GalnelinInfo info,
                                  GalnelinCallBack callBack);

    /**
     * 设置支付签名
     */
    public abstract boolean setSign(String sign,String signType ,String key);
}
