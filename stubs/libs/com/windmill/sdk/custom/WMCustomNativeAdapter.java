// Stand-in for the WindMill (ToBid) ad mediation SDK: base of a custom network's native (feed)
// adapter, created by the mediation layer from its class name.
package com.windmill.sdk.custom;

import android.content.Context;

import com.windmill.sdk.base.WMAdapterError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.models.BidPrice;
import com.windmill.sdk.natives.WMNativeAdData;

import java.util.List;
import java.util.Map;

public abstract class WMCustomNativeAdapter {
    private WMCustomAdapterListener listener = new WMCustomAdapterListener() {
    };

    public void setCustomAdapterListener(WMCustomAdapterListener listener) {
        this.listener = listener;
    }

    /** 1 = the network bids its own price; this stand-in runs no auction. */
    public int getBiddingType() {
        return 0;
    }

    /** The mediation layer's id of this network; this stand-in has one custom network, 0. */
    public int getChannelId() {
        return 0;
    }

    public AdInfo getAdInFo() {
        return new AdInfo();
    }

    public abstract void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra);

    public abstract boolean isReady();

    public abstract void destroyAd();

    public abstract List<WMNativeAdData> getNativeAdDataList();

    public void callLoadBiddingSuccess(BidPrice price) {
        listener.onLoadBiddingSuccess(price);
    }

    public void callLoadSuccess(List<WMNativeAdData> ads) {
        listener.onLoadSuccess(ads);
    }

    public void callLoadFail(WMAdapterError error) {
        listener.onLoadFail(error);
    }

    public void callNativeAdShow(WMNativeAdData ad) {
        listener.onAdShow();
    }

    public void callNativeAdClick(WMNativeAdData ad) {
        listener.onAdClick();
    }

    public void callNativeAdShowError(WMAdapterError error) {
        listener.onAdShowError(error);
    }
}
