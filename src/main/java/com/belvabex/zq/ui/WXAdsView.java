/*
 * Embeds an mp page as a view. setupAds stores the id and theme defaults, installs a render
 * listener whose API-exception hook retries, then calls loadMpInfo. loadMpInfo fetches the mp info
 * through the API client, falling back to a cached copy when the request fails; for one fixed id
 * it uses the cache first. onLoadMpInfoFinished applies the page option and theme, hands the
 * result to processMpInfoResponse, and stores a trimmed copy when the server marks the info as
 * usable offline. setupTheme fills missing theme values from the stored defaults before the base
 * class applies them.
 */
package com.belvabex.zq.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.alibaba.fastjson.JSONObject;
import com.belvabex.zq.MPWeexSDK;
import com.belvabex.mpweex.util.MPApiClient;
import com.belvabex.mpweex.util.MPWeexUtils;

import java.util.Map;

import org.apache.weex.WXSDKEngine;
import org.apache.weex.WXSDKInstance;
import org.apache.weex.appfram.storage.IWXStorageAdapter;
import org.apache.weex.appfram.storage.a_2;

public class WXAdsView extends WXAbstractView {

    /**
     * Defaults merged into every theme passed to setupTheme; they must be assigned before the
     * first setupTheme call in setupAds.
     */
    private JSONObject themeDefaults = null;
    /**
     * Id of the mp being shown, taken from the mpid field; it is both the API request id and the
     * key of the cached copy.
     */
    private String mpId;

    public WXAdsView(Context context) {
        super(context);
    }

    public WXAdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WXAdsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WXAdsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setupAds(JSONObject mpInfo, int screeWidth, JSONObject themeDefaultParams) {
        setupAds(mpInfo, screeWidth, themeDefaultParams, null);
    }

    public void setupAds(JSONObject mpInfo, int screeWidth, JSONObject themeDefaultParams, JSONObject options) {
        // Base setup runs before the id check, so it happens even when mpid is empty and nothing
        // is loaded.
        setupMPWeex(screeWidth, mpInfo, options);

        mpId = mpInfo.getString("mpid");
        // An empty or missing mpid stops here, so no theme, listener or load is set up.
        if (TextUtils.isEmpty(mpId)) {
            return;
        }
        themeDefaults = themeDefaultParams;
        // setupDefaultTheme is called only when the info has no themepar object, and themepar is
        // read again on the next line afterwards.
        if (mpInfo.getJSONObject("themepar") == null) {
            MPWeexUtils.setupDefaultTheme(mpInfo);
        }
        setupTheme(mpInfo.getJSONObject("themepar"));
        // Only apiExceptionReload does anything: it reruns loadMpInfo as a retry path, while every
        // other callback returns false.
        setRenderListener(new MPWeexRenderListener() {
            @Override
            public final boolean onRenderPreStart() {
                return false;
            }

            @Override
            public final boolean onRenderStarted() {
                return false;
            }

            @Override
            public final boolean onRenderSuccess() {
                return false;
            }

            @Override
            public final boolean onRefreshSuccess() {
                return false;
            }

            @Override
            public final boolean onException(WXSDKInstance instance, String errCode, String msg) {
                return false;
            }

            @Override
            public final void apiExceptionReload() {
                loadMpInfo();
            }
        });
        loadMpInfo();
    }

    public void loadMpInfo() {
        showLoadingProgress();
        // For this one fixed id, and only when the SDK init result is 0, cached info is used
        // without a network request; with no cache it falls through to the request below.
        if ("MPAAABbIOm47QOm36thkOc".equals(mpId) && MPWeexSDK.getInstance().getSDKInitResult() == 0) {
            JSONObject mpInfo = loadDefaultMpInfo();
            if (mpInfo != null) {
                onLoadMpInfoFinished(true, 200, mpInfo, null);
                return;
            }
        }
        MPApiClient.getInstance().getMPInfo(mpId, new MPWeexSDK.ResponseCallback() {
            @Override
            public void onResponse(final boolean success, final int statusCode, final Object response, final Map<String, String> headers) {
                // The response is handled inside a Runnable passed to post rather than directly in
                // the callback.
                post(new Runnable() {
                    @Override
                    public final void run() {
                        // On failure or a non-JSON body, a cached copy is reported as a success
                        // with status 200; with no cache the original failure is passed on
                        // unchanged.
                        if (!success || !(response instanceof JSONObject)) {
                            JSONObject mpInfo = loadDefaultMpInfo();
                            if (mpInfo != null) {
                                onLoadMpInfoFinished(true, 200, mpInfo, null);
                                return;
                            }
                        }
                        onLoadMpInfoFinished(success, statusCode, response, headers);
                    }
                });
            }
        });
    }

    /**
     * Copies a non-empty string option from old to new, overriding the new value. For example, old
     * page "detail" and new page "index" leave new with "detail", while a missing or empty old
     * value leaves new unchanged.
     */
    protected void resumeOption(JSONObject oldOptions, JSONObject newOptions, String name) {
        String old = oldOptions.getString(name);
        if (!TextUtils.isEmpty(old)) {
            newOptions.put(name, old);
        }
    }

    /**
     * Returns the cached info for mpId, or null when the adapter is not an a_2, nothing is stored,
     * or reading or parsing throws.
     */
    protected JSONObject loadDefaultMpInfo() {
        try {
            //load default mp info from cache
            IWXStorageAdapter iwxStorageAdapter = WXSDKEngine.getIWXStorageAdapter();
            if (iwxStorageAdapter instanceof a_2) {
                String mpInfo = ((a_2) iwxStorageAdapter).a("mpweex", mpId);
                if (!TextUtils.isEmpty(mpInfo)) {
                    return JSONObject.parseObject(mpInfo);
                }
            }
        } catch (Exception e) { }
        return null;
    }

    protected void onLoadMpInfoFinished(final boolean success, final int statusCode, final Object response, final Map<String, String> headers) {
        if (!success || !(response instanceof JSONObject)) {
            processMpInfoResponse(success, statusCode, response, headers);
        } else {
            JSONObject obj = (JSONObject) response;
            // Cloned before the page option and theme are applied, so the cached copy keeps the
            // server's values rather than those merged from mParams.
            final JSONObject defMpInfo = obj.clone();
            // A page already present in mParams wins over the page in the response.
            resumeOption(mParams, obj, "page");
            JSONObject themeParams = obj.getJSONObject("themepar");
            if (themeParams != null) {
                setupTheme(themeParams);
            }
            processMpInfoResponse(success, statusCode, obj, headers);
            // save mp info cache
            if (defMpInfo.getIntValue("canoffline") == 1) {
                defMpInfo.remove("status");
                defMpInfo.remove("isfrozen");
                defMpInfo.remove("canoffline");
                IWXStorageAdapter iwxStorageAdapter = WXSDKEngine.getIWXStorageAdapter();
                if (iwxStorageAdapter != null) {
                    iwxStorageAdapter.setItemPersistent("mpweex", mpId, defMpInfo.toJSONString(), null);
                }
            }
        }
    }

    @Override
    public void setupTheme(JSONObject themeParams) {
        // Defaults are merged into the incoming theme before the base class applies it.
        MPWeexUtils.resumeTheme(themeDefaults, themeParams);
        super.setupTheme(themeParams);
    }

}
