// Stand-in for the WindMill (ToBid) ad mediation SDK: how the mediation layer hears from a custom
// adapter (the real SDK wires this internally). Every method is optional.
package com.windmill.sdk.custom;

import com.windmill.sdk.base.WMAdapterError;
import com.windmill.sdk.models.BidPrice;
import com.windmill.sdk.natives.WMNativeAdData;

import java.util.List;

public interface WMCustomAdapterListener {
    default void onInitSuccess() {
    }

    default void onInitFail(int code, String message) {
    }

    default void onLoadBiddingSuccess(BidPrice price) {
    }

    /** ads is null for a splash ad. */
    default void onLoadSuccess(List<WMNativeAdData> ads) {
    }

    default void onLoadFail(WMAdapterError error) {
    }

    default void onAdShow() {
    }

    default void onAdClick() {
    }

    default void onAdClosed() {
    }

    default void onAdShowError(WMAdapterError error) {
    }
}
