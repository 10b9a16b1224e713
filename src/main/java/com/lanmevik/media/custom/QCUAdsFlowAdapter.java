/*
 * Bridges the Yd mixed-native ad SDK into WindMill's custom native adapter. loadAd reads the
 * placement and an optional width, then asks YdSDK for one ad. On success it wraps that ad in an
 * anonymous WMNativeAdData whose getters read the current mNativeAd. The wrapper's connectAdToView
 * and bindViewForInteraction hand the host's views to the SDK. setNativeEvent turns SDK
 * impression, click, close and failure events into WindMill callbacks and into the listeners the
 * wrapper stored. mNativeAd, the wrapper list and both listener fields are shared by these paths,
 * so a later load changes the ad that all of them read.
 */
package com.lanmevik.media.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.base.WMAdapterError;
import com.windmill.sdk.custom.WMCustomNativeAdapter;
import com.windmill.sdk.models.BidPrice;
import com.windmill.sdk.natives.WMNativeAdContainer;
import com.windmill.sdk.natives.WMNativeAdData;
import com.windmill.sdk.natives.WMNativeAdRender;
import com.yd.saas.api.AdParams;
import com.yd.saas.api.mixNative.NativeAd;
import com.yd.saas.api.mixNative.NativeAdView;
import com.yd.saas.api.mixNative.NativeEventListener;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.ydsdk.api.YdSDK;
import com.lanmevik.media.PandaMediaManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QCUAdsFlowAdapter extends WMCustomNativeAdapter { //继承自 WMCustomNativeAdapter


    /**
     * The current SDK ad. It is replaced on every successful load callback, including express ads,
     * and is read by the wrapper, isReady and destroyAd.
     */
    private NativeAd mNativeAd;
    /**
     * Holds at most one wrapper, because it is cleared right before each new wrapper is added.
     * WindMill receives this list, and the event listener reads its first element to report shows
     * and clicks.
     */
    private List<WMNativeAdData> wmNativeAdDataList = new ArrayList<>();
    /**
     * Set by connectAdToView when a container is given, and then used by the render step of that
     * call or of a later one.
     */
    private NativeAdView nativeAdView;
    private WMNativeAdData wmNativeAdData;
    /**
     * Null until the host calls the wrapper's setter, and invoked from the SDK event listener.
     */
    private WMNativeAdData.NativeAdInteractionListener mNativeAdInteractionListener;
    /**
     * Null until the host calls the wrapper's setter, and invoked when the SDK reports a close.
     */
    private WMNativeAdData.DislikeInteractionCallback mDislikeInteractionCallback;
    private int price;
    /**
     * Only viewWidth is sent to the SDK, as the express width.
     */
    private float viewWidth;
    private float viewHeight;


    @Override
    public void loadAd(Context context, final Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            String placementId = (String) serverExtra.get("placementId");

            // Defaults are reset on every load so that sizes from an earlier request do not carry
            // over.
            viewWidth = 340;
            viewHeight = 0;

            if (localExtra != null) {
                try {
                    Object widthObj = localExtra.get("ad_key_width");
                    // The value must be a non-zero Integer, so 0 keeps the default. Any other type
                    // throws ClassCastException, which the catch handles. For example, 360 goes
                    // through "360" and becomes 360.0f.
                    if (widthObj != null && ((Integer) widthObj).intValue() != 0) {
                        viewWidth = Float.parseFloat(String.valueOf(widthObj));
                    }

                    Object heightObj = localExtra.get("ad_key_height");
                    if (heightObj != null && ((Integer) heightObj).intValue() != 0) {
                        viewHeight = Float.parseFloat(String.valueOf(heightObj));
                    }
                } catch (Exception e) {
                    // Any cast or parse failure restores both defaults, even when the width had
                    // already been read.
                    viewWidth = 340;
                    viewHeight = 0;
                }
            }

            AdParams adParams = new AdParams.Builder(placementId)
                    .setExpressWidth(viewWidth)      //渲染view 宽度
                    .build();

            YdSDK.loadMixNative(context, adParams, new NativeLoadListener() {

                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {

                    // The previous ad is kept so it can be destroyed only after the new one is
                    // installed and any bid is reported.
                    NativeAd oldNativeAd = null;
                    if (null != mNativeAd) {
                        oldNativeAd = mNativeAd;
                    }
                    mNativeAd = nativeAd;

                    // Only bidding type 1 reports a bid, and it sends the SDK eCPM in string form.
                    if (getBiddingType() == 1) {
                        callLoadBiddingSuccess(new BidPrice(nativeAd.getECPM() + ""));
                    }

                    if (null != oldNativeAd) {
                        oldNativeAd.destroy();
                    }

                    // Only non-express ads are wrapped. Express ads end in a load failure, after
                    // any bid has already been sent.
                    if (false == mNativeAd.isNativeExpress()) {
                        // The listener reads the wrapper list and the listener fields when each
                        // event fires, not now, so attaching it before the wrapper exists is fine.
                        setNativeEvent(mNativeAd);
                        wmNativeAdDataList.clear();
                        // Every getter reads mNativeAd when it is called, so this wrapper reflects
                        // whichever ad was loaded most recently.
                        wmNativeAdData = new WMNativeAdData() {
                            @Override
                            public int getAdPatternType() {

                                // Maps the SDK material type to WindMill's pattern type: 0 to 0, 1
                                // to 1, 2 to 3 and 3 to 4. Any other value falls back to 0.
                                if (mNativeAd.getAdMaterial().getAdType() == 0) {
                                    return 0;
                                } else if (mNativeAd.getAdMaterial().getAdType() == 1) {
                                    return 1;
                                } else if (mNativeAd.getAdMaterial().getAdType() == 2) {
                                    return 3;
                                } else if (mNativeAd.getAdMaterial().getAdType() == 3) {
                                    return 4;
                                }
                                return 0;
                            }

                            @Override
                            public String getCTAText() {
                                /**广告CTA文字**/
                                return mNativeAd.getAdMaterial().getCallToAction();
                            }

                            @Override
                            public String getTitle() {
                                /**广告标题**/
                                return mNativeAd.getAdMaterial().getTitle();
                            }

                            @Override
                            public String getDesc() {
                                /**广告描述**/
                                return mNativeAd.getAdMaterial().getDescription();
                            }

                            @Override
                            public Bitmap getAdLogo() {
                                /**广告logo**/
                                return mNativeAd.getAdMaterial().getAdLogo();
                            }

                            @Override
                            public String getIconUrl() {
                                /**icon链接**/
                                return mNativeAd.getAdMaterial().getIconUrl();
                            }

                            @Override
                            public void bindMediaView(Context context, ViewGroup container) {

                            }

                            @Override
                            public void pauseVideo() {

                            }

                            @Override
                            public void resumeVideo() {

                            }

                            @Override
                            public void startVideo() {

                            }

                            @Override
                            public void stopVideo() {

                            }

                            @Override
                            public void destroy() {

                            }

                            @Override
                            public boolean isNativeDrawAd() {
                                return false;
                            }

                            @Override
                            public boolean isExpressAd() {
                                return false;
                            }

                            @Override
                            public void setDownloadListener(AppDownloadListener downloadListener) {

                            }

                            @Override
                            public int getInteractionType() {
                                return 0;
                            }

                            @Override
                            public int getNetworkId() {
                                // Reports the channel id that the WindMill adapter base class
                                // provides.
                                return getChannelId();
                            }

                            @Override
                            public View getExpressAdView() {
                                return null;
                            }

                            @Override
                            public View getAdChoice() {
                                return null;
                            }

                            @Override
                            public void setAdLogoParams(FrameLayout.LayoutParams params) {

                            }

                            @Override
                            public void connectAdToView(Activity activity, WMNativeAdContainer container, WMNativeAdRender render) {

                                // A non-null container is emptied and gets a new NativeAdView that
                                // matches its width and wraps its height.
                                if (container != null) {
                                    nativeAdView = new NativeAdView(activity);
                                    container.removeAllViews();
                                    container.addView(nativeAdView, new FrameLayout.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT));
                                }
                                // This step uses the nativeAdView field, so at least one call must
                                // have passed a container first.
                                if (render != null) {
                                    // 先创建渲染广告样式
                                    View adView = render.createView(activity, getAdPatternType());

                                    // The order matters. The host layout goes inside NativeAdView,
                                    // the SDK registers the pair, and only then does the host fill
                                    // the layout from this wrapper.
                                    nativeAdView.removeAllViews();
                                    nativeAdView.addView(adView, new FrameLayout.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT,
                                            ViewGroup.LayoutParams.MATCH_PARENT));

                                    mNativeAd.renderAdContainer(nativeAdView, adView);
                                    // 渲染广告并显示
                                    render.renderAdView(adView, wmNativeAdData);
                                }
                            }

                            @Override
                            public void bindImageViews(Context context, List<ImageView> imageViews, int viewType) {
                                // The main image URL goes into every supplied view. Without it,
                                // the first URL in the list is used for all views, and with
                                // neither the views are left unchanged.
                                if (null != mNativeAd) {
                                    /**优先使用主图**/
                                    if (!TextUtils.isEmpty(mNativeAd.getAdMaterial().getMainImageUrl())) {
                                        for (int i = 0; i < imageViews.size(); i++) {
                                            Glide.with(PandaMediaManager.mContext).load(mNativeAd.getAdMaterial().getMainImageUrl()).into(imageViews.get(i));
                                        }

                                    } else if (null != mNativeAd.getAdMaterial().getImageUrlList() && !mNativeAd.getAdMaterial().getImageUrlList().isEmpty()) {
                                        /**否则使用图片列表中的第一张**/
                                        for (int i = 0; i < imageViews.size(); i++) {
                                            Glide.with(PandaMediaManager.mContext).load(mNativeAd.getAdMaterial().getImageUrlList().get(0)).into(imageViews.get(i));
                                        }
                                    }
                                }
                            }

                            //返回图片地址
                            @Override
                            public List<String> getImageUrlList() {
                                /**实际广告图片地址**/
                                return mNativeAd.getAdMaterial().getImageUrlList();
                            }

                            @Override
                            public void bindViewForInteraction(Context context, View container, List<View> clickViews, List<View> creativeViews, View dislikeView) {
                                // Only the first creative view becomes the CTA view and only the
                                // first click view is registered. The context must be an Activity,
                                // or the cast throws.
                                NativePrepareInfo info = new NativePrepareInfo();
                                info.setActivity((Activity) context);
                                info.setCloseView(dislikeView);
                                if (creativeViews != null && creativeViews.size() > 0) {
                                    info.setCtaView(creativeViews.get(0));
                                }
                                if (clickViews != null && clickViews.size() > 0) {
                                    info.setClickView(clickViews.get(0));
                                }
                                mNativeAd.prepare(info);
                            }

                            @Override
                            public void setInteractionListener(NativeAdInteractionListener listener) {
                                // A null argument keeps the listener that was stored earlier.
                                if (listener != null) {
                                    mNativeAdInteractionListener = listener;
                                }
                            }

                            @Override
                            public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback) {
                                // A null argument keeps the callback that was stored earlier.
                                if (callback != null) {
                                    mDislikeInteractionCallback = callback;
                                }
                            }

                            @Override
                            public void render() {
                            }

                            @Override
                            public void setMediaListener(NativeADMediaListener mediaListener) {

                            }
                        };

                        wmNativeAdDataList.add(wmNativeAdData);

                        // WindMill receives the one-element list that getNativeAdDataList also
                        // returns.
                        callLoadSuccess(wmNativeAdDataList);
                    } else {
                        // The express case reports a fixed adapter error code, not a code from the
                        // SDK.
                        WMAdapterError error = new WMAdapterError(111111, "广告位异常");
                        callLoadFail(error);
                    }
                }

                @Override
                public void onAdFailed(YdError error) {
                    // The SDK's code and message are copied unchanged into WindMill's error.
                    WMAdapterError wmAdapterError = new WMAdapterError(error.getCode(), error.getMsg());
                    callLoadFail(wmAdapterError);
                }
            });
        } catch (Throwable e) {
            // Any throwable during setup becomes a load failure with the adapter load error code.
            // One example is a placementId that is not a String.
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }


    /**
     * The parameter shadows the field. Each event goes first to the host listener, if one is set,
     * and then to WindMill along with the single wrapper.
     */
    private void setNativeEvent(NativeAd mNativeAd) {
        mNativeAd.setNativeEventListener(new NativeEventListener() {

            @Override
            public void onAdImpressed(NativeAdView adView) {
                if (mNativeAdInteractionListener != null) {
                    // Passes whatever getAdInFo currently returns.
                    mNativeAdInteractionListener.onADExposed(getAdInFo());
                }
                // The guard keeps get(0) from throwing if the list holds no wrapper.
                if (!wmNativeAdDataList.isEmpty()) {
                    callNativeAdShow(wmNativeAdDataList.get(0));
                }
            }

            @Override
            public void onAdVideoStart(NativeAdView adView) {

            }

            @Override
            public void onAdVideoEnd(NativeAdView adView) {

            }

            @Override
            public void onAdVideoProgress(NativeAdView adView, long l) {


            }

            @Override
            public void onAdClicked(NativeAdView adView) {
                if (mNativeAdInteractionListener != null) {
                    mNativeAdInteractionListener.onADClicked(getAdInFo());
                }

                // The same guard applies here as for impressions.
                if (!wmNativeAdDataList.isEmpty()) {
                    callNativeAdClick(wmNativeAdDataList.get(0));
                }
            }

            @Override
            public void onAdClose(NativeAdView adView) {

                if (mDislikeInteractionCallback != null) {
                    // A close is reported as a dislike selection, with the arguments 0, an empty
                    // string and true.
                    mDislikeInteractionCallback.onSelected(0, "", true);
                }
            }

            @Override
            public void onAdFailed(NativeAdView adView, YdError error) {

                WMAdapterError wmAdapterError = new WMAdapterError(error.getCode(), error.getMsg());
                // A failure after load is reported as a show error, not as a load failure.
                callNativeAdShowError(wmAdapterError);
            }
        });
    }


    @Override
    public boolean isReady() {
        // True as soon as any SDK ad has been stored, whether or not it was wrapped.
        return null != mNativeAd;
    }

    @Override
    public void destroyAd() {
        // Only the SDK ad is destroyed. The field and the wrapper list keep their contents.
        if (null != mNativeAd) {
            mNativeAd.destroy();
        }
    }

    @Override
    public List<WMNativeAdData> getNativeAdDataList() {
        // Returns the live list, which the next non-express load clears and refills.
        return wmNativeAdDataList;
    }

}
