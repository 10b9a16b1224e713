// Stand-in for the WindMill (ToBid) ad mediation SDK: base of a custom network's initialiser,
// created by the mediation layer from its class name.
package com.windmill.sdk.custom;

import android.content.Context;

import java.util.Map;

public abstract class WMCustomAdapterProxy {
    private WMCustomAdapterListener listener = new WMCustomAdapterListener() {
    };

    public void setCustomAdapterListener(WMCustomAdapterListener listener) {
        this.listener = listener;
    }

    public abstract void initializeADN(Context context, Map<String, Object> extra);

    public abstract int baseOnToBidCustomAdapterVersion();

    public abstract String getNetworkSdkVersion();

    public abstract void notifyPrivacyStatusChange();

    public void callInitSuccess() {
        listener.onInitSuccess();
    }

    public void callInitFail(int code, String message) {
        listener.onInitFail(code, message);
    }
}
