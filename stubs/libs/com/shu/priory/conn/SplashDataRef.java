// Stand-in for the iFLYTEK ad SDK (com.shu.priory): a loaded splash ad (never made by the stand-in).
package com.shu.priory.conn;

public interface SplashDataRef {
    double getPrice();

    void onBiddingSuccess();

    void onBiddingFailure(int reason, String winPrice);
}
