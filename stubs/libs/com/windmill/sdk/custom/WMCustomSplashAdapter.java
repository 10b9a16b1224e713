// Stand-in for the WindMill (ToBid) ad mediation SDK: base of a custom network's splash adapter,
// created by the mediation layer from its class name.
package com.windmill.sdk.custom;

import android.app.Activity;
import android.view.ViewGroup;

import com.windmill.sdk.base.WMAdapterError;
import com.windmill.sdk.models.BidPrice;

import java.util.Map;

public abstract class WMCustomSplashAdapter {
    private WMCustomAdapterListener listener = new WMCustomAdapterListener() {
    };

    public void setCustomAdapterListener(WMCustomAdapterListener listener) {
        this.listener = listener;
    }

    /** 1 = the network bids its own price; this stand-in runs no auction. */
    public int getBiddingType() {
        return 0;
    }

    public abstract void loadAd(Activity activity, ViewGroup adContainer, Map<String, Object> localExtra, Map<String, Object> serverExtra);

    public abstract void showAd(Activity activity, ViewGroup adContainer, Map<String, Object> localExtra);

    public abstract boolean isReady();

    public abstract void destroyAd();

    public abstract void notifyBiddingResult(boolean isWinner, String customBiddingWinPrice);

    public void callLoadBiddingSuccess(BidPrice price) {
        listener.onLoadBiddingSuccess(price);
    }

    public void callLoadSuccess() {
        listener.onLoadSuccess(null);
    }

    public void callLoadFail(WMAdapterError error) {
        listener.onLoadFail(error);
    }

    public void callSplashAdShow() {
        listener.onAdShow();
    }

    public void callSplashAdClick() {
        listener.onAdClick();
    }

    public void callSplashAdClosed() {
        listener.onAdClosed();
    }

    public void callSplashAdShowError(WMAdapterError error) {
        listener.onAdShowError(error);
    }
}
