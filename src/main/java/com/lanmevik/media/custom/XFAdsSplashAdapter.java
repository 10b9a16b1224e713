/*
 * Loads and shows IFLY splash ads for WindMill. loadAd builds an IFLYSplashAd whose listener maps
 * exposure, skip, timeout and click to WindMill splash callbacks and stores the loaded data
 * reference. showAd draws into the host container, and notifyBiddingResult forwards the auction
 * outcome through the stored reference. Both therefore depend on fields that a load set first.
 */
package com.lanmevik.media.custom;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.shu.priory.IFLYSplashAd;
import com.shu.priory.config.AdError;
import com.shu.priory.conn.SplashDataRef;
import com.shu.priory.listener.IFLYSplashListener;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.base.WMAdapterError;
import com.windmill.sdk.custom.WMCustomSplashAdapter;
import com.windmill.sdk.models.BidPrice;

import java.util.Map;

public class XFAdsSplashAdapter extends WMCustomSplashAdapter {

    private IFLYSplashAd mSplashAd;
    private SplashDataRef mSplashDataRef;

    @Override
    public void loadAd(Activity activity, ViewGroup adContainer, final Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            // Cleared first so that isReady stays false until this load's onAdLoaded stores a new
            // reference.
            mSplashDataRef = null;
            // Without an Activity no SDK ad is built. The failure is reported and the method
            // returns.
            if (activity == null) {
                WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "activity is null");
                callLoadFail(error);
                return;
            }
            final String placementId = (String) serverExtra.get("placementId");
            mSplashAd = new IFLYSplashAd(activity, placementId, new IFLYSplashListener() {
                @Override
                public void onAdExposure() {
                    // 广告曝光
                    callSplashAdShow();
                }

                @Override
                public void onAdSkip() {
                    // 广告跳过
                    callSplashAdClosed();
                }

                @Override
                public void onAdClick() {
                    callSplashAdClick();

                }

                @Override
                public void onAdTimeOver() {
                    callSplashAdClosed();
                }

                @Override
                public void onAdLoaded(SplashDataRef splashDataRef) {
                    // A null data reference counts as a load failure and leaves isReady false.
                    if (splashDataRef == null) {
                        WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "XFSplashAd is null");
                        callLoadFail(error);
                        return;
                    }
                    mSplashDataRef = splashDataRef;
                    if (getBiddingType() == 1) {
                        Log.e("TAG", "onAdLoaded: " + splashDataRef.getPrice());
                        // The SDK price is multiplied by 100 before it is sent as the bid string.
                        // For example, 1.5 becomes "150.0".
                        callLoadBiddingSuccess(new BidPrice(splashDataRef.getPrice() * 100.00 + ""));
                    }
                    callLoadSuccess();
                }

                @Override
                public void onAdFailed(AdError error) {
                    WMAdapterError wmAdapterError = new WMAdapterError(error.getErrorCode(), error.getErrorDescription());
                    callLoadFail(wmAdapterError);
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onConfirm() {

                }

                @Override
                public void onDownloading() {

                }
            });

            // These parameters are set after construction and before loadAd, so they apply to this
            // request.
            mSplashAd.setParameter("count_down", 5);
            mSplashAd.setParameter("download_alert", true);
            mSplashAd.setParameter("debug_mode", false);
            mSplashAd.setParameter("settle_type", 1);
            mSplashAd.setParameter("bid_floor", 18);

            mSplashAd.loadAd();
        } catch (Throwable e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }

    }

    @Override
    public void showAd(Activity activity, ViewGroup adContainer, Map<String, Object> localExtra) {
        try {
            // If no ad was built, the call does nothing. SDK exceptions become a show error with
            // the play error code.
            if (mSplashAd != null) {
                mSplashAd.showAd(adContainer);
            }

        } catch (Exception e) {
            callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));

        }
    }

    @Override
    public boolean isReady() {
        // This is true only once onAdLoaded has delivered a data ref for the current ad object.
        return mSplashAd != null && mSplashDataRef != null;
    }

    @Override
    public void destroyAd() {
        if (mSplashAd != null) {
            mSplashAd.destroy();
        }
    }

    /**
     * 将竞价结果（竞胜或竞败）通知给广告 SDK
     */
    @Override
    public void notifyBiddingResult(boolean isWinner, String customBiddingWinPrice) {
        // Nothing is sent if no data reference has arrived. A loss passes code 101 and the winning
        // price string exactly as WindMill gave it.
        if (mSplashDataRef != null){
            if (isWinner){
                mSplashDataRef.onBiddingSuccess();
            }else {
                mSplashDataRef.onBiddingFailure(101, customBiddingWinPrice);
            }
        }
    }


}
