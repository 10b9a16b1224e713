// Stand-in for the iFLYTEK ad SDK (com.shu.priory): splash ad events.
package com.shu.priory.listener;

import com.shu.priory.config.AdError;
import com.shu.priory.conn.SplashDataRef;

public interface IFLYSplashListener {
    void onAdExposure();

    void onAdSkip();

    void onAdClick();

    void onAdTimeOver();

    void onAdLoaded(SplashDataRef splashDataRef);

    void onAdFailed(AdError error);

    void onCancel();

    void onConfirm();

    void onDownloading();
}
