// Stand-in for the WindMill (ToBid) ad mediation SDK: one native ad as the app sees it, with the
// members custom adapters implement.
package com.windmill.sdk.natives;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.windmill.sdk.models.AdInfo;

import java.util.List;

public abstract class WMNativeAdData {

    /**
     * Empty in this stub, unlike the SDK's, which declares download-state callbacks.
     */
    public interface AppDownloadListener {
    }

    public interface NativeAdInteractionListener {
        void onADExposed(AdInfo adInfo);

        void onADClicked(AdInfo adInfo);
    }

    public interface DislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);
    }

    /**
     * Empty in this stub, unlike the SDK's, which declares video playback callbacks.
     */
    public interface NativeADMediaListener {
    }

    public abstract int getAdPatternType();

    public abstract String getCTAText();

    public abstract String getTitle();

    public abstract String getDesc();

    public abstract Bitmap getAdLogo();

    public abstract String getIconUrl();

    public abstract void bindMediaView(Context context, ViewGroup container);

    public abstract void pauseVideo();

    public abstract void resumeVideo();

    public abstract void startVideo();

    public abstract void stopVideo();

    public abstract void destroy();

    public abstract boolean isNativeDrawAd();

    public abstract boolean isExpressAd();

    public abstract void setDownloadListener(AppDownloadListener downloadListener);

    public abstract int getInteractionType();

    public abstract int getNetworkId();

    public abstract View getExpressAdView();

    public abstract View getAdChoice();

    public abstract void setAdLogoParams(FrameLayout.LayoutParams params);

    public abstract void connectAdToView(Activity activity, WMNativeAdContainer container, WMNativeAdRender render);

    public abstract void bindImageViews(Context context, List<ImageView> imageViews, int viewType);

    public abstract List<String> getImageUrlList();

    public abstract void bindViewForInteraction(Context context, View container, List<View> clickViews, List<View> creativeViews, View dislikeView);

    public abstract void setInteractionListener(NativeAdInteractionListener listener);

    public abstract void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback);

    public abstract void render();

    public abstract void setMediaListener(NativeADMediaListener mediaListener);
}
