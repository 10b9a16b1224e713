/*
 * Hosts a single Weex page inside a FrameLayout, with an error view and a delayed loading view
 * layered alongside the render container. setupMPWeex inflates those overlays and must run first,
 * because mParams is read by every later step. processMpInfoResponse checks whether the program is
 * offline, frozen or under maintenance, then loadMpk reuses or downloads the package. The package
 * loader calls loadFromMpk back with a base URL, which leads to loadPage. loadPage polls the SDK
 * init state through mHandler, then _loadPage replaces any previous instance and renders; render
 * callbacks hide the loading view or show the error view.
 */
package com.belvabex.zq.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;
import com.belvabex.zq.MPWeexSDK;
import com.belvabex.zq.R;
import com.belvabex.zq.mis.util.StorageUtils;
import com.belvabex.zq.proxy.WXDialogProxy;
import com.belvabex.mpweex.util.MPWeexUtils;
import com.belvabex.mpweex.util.MpkLoader;
import com.belvabex.zq.widget.WXAVLoadingIndicatorView;
import com.belvabex.zq.widget.clipview.RadiusImageView;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.apache.weex.RenderContainer;
import org.apache.weex.WXSDKInstance;
import org.apache.weex.WXSDKManager;
import org.apache.weex.adapter.IWXImgLoaderAdapter;
import org.apache.weex.adapter.IWXWebViewAdapter;
import org.apache.weex.b_2;
import org.apache.weex.c_2;
import org.apache.weex.common.WXImageStrategy;
import org.apache.weex.common.WXRenderStrategy;
import org.apache.weex.dom.CSSShorthand;
import org.apache.weex.dom.WXImageQuality;
import org.apache.weex.ui.view.border.BorderDrawable;
import org.apache.weex.utils.WXLogUtils;

class WXAbstractView extends FrameLayout implements MpkLoader.LoadListener, b_2, c_2 {
    /**
     * MSG_SHOW_PROGRESS carries the logo string from getLogo in msg.obj; MSG_LOAD_PAGE re-enters
     * loadPage while the SDK is still initialising.
     */
    protected static final int MSG_SHOW_PROGRESS = 0x100;
    protected static final int MSG_LOAD_PAGE = 0x101;
    public interface MPWeexRenderListener {
        boolean onRenderPreStart();
        boolean onRenderStarted();
        boolean onRenderSuccess();
        boolean onRefreshSuccess();
        boolean onException(WXSDKInstance instance, String errCode, String msg);
        void apiExceptionReload();
    }

    protected WXSDKInstance mWXSDKInstance = null;
    protected JSONObject mParams = null;
    protected JSONObject mPageParams = null;
    protected View mErrorView = null;
    protected View mLoadView = null;
    protected RadiusImageView mLoadImg = null;
    protected WXAVLoadingIndicatorView mLoadIndicator = null;
    protected AppCompatImageView mErrorViewImg = null;
    protected AppCompatTextView mErrorViewBtn = null;

    /**
     * For every listener callback that returns a boolean, true means the listener handled the
     * event and the built-in overlay handling is skipped.
     */
    private MPWeexRenderListener renderListener = null;
    /**
     * Set by onException: true after API and maintenance errors, so refresh asks the listener for
     * apiExceptionReload instead of rendering again here.
     */
    private boolean reloadOnRefresh = false;

    private IWXWebViewAdapter webViewAdapter = null;

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so both messages are
     * handled on the thread that created the view.
     */
    protected Handler mHandler = new Handler(){
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_PAGE:
                    loadPage();
                    break;
                case MSG_SHOW_PROGRESS:
                    // The logo image is requested only when getLogo produced a non-empty string,
                    // but the load view is shown either way.
                    if (!TextUtils.isEmpty((String)msg.obj) && mLoadImg != null) {
                        Uri uri = WXSDKManager.getInstance().getURIAdapter().rewrite(null, null, "image", Uri.parse((String)msg.obj));
                        IWXImgLoaderAdapter adapter = WXSDKManager.getInstance().getIWXImgLoaderAdapter();
                        if (adapter != null) {
                            WXImageStrategy strategy = new WXImageStrategy();
                            strategy.placeHolderResource = R.drawable.mpweex_ic_noimage;
                            adapter.setImage(getContext(), uri.toString(), mLoadImg, WXImageQuality.AUTO, strategy);
                        }
                    }
                    // mLoadView is not null-checked here because showLoadingProgress sends this
                    // message only after checking it.
                    mLoadView.setVisibility(VISIBLE);

                    break;
            }
        }
    };


    public WXAbstractView(Context context) {
        super(context);
    }

    public WXAbstractView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WXAbstractView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WXAbstractView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * orientation 1 selects the _v layouts and any other value the _h layouts; both branches fill
     * the same fields the same way. Both overlays start GONE and are added as children here.
     */
    public void setupMPWeex(int orientation, JSONObject params, JSONObject pageParams) {
        mParams = params;
        mPageParams = pageParams;
        if (orientation == 1) {
            mErrorView = LayoutInflater.from(getContext()).inflate(R.layout.mpweex_errorview_v, null);
            mLoadView = LayoutInflater.from(getContext()).inflate(R.layout.mpweex_loadview_v, null);
            mLoadImg = mLoadView.findViewById(R.id.mpweexLoadingImg);
            // The white backing copies the four corner radii of the RadiusImageView, so it matches
            // the image's rounded corners.
            BorderDrawable drawable = new BorderDrawable();
            drawable.setBorderRadius(CSSShorthand.CORNER.BORDER_TOP_LEFT, mLoadImg.getRadiusLeftTop());
            drawable.setBorderRadius(CSSShorthand.CORNER.BORDER_TOP_RIGHT, mLoadImg.getRadiusRightTop());
            drawable.setBorderRadius(CSSShorthand.CORNER.BORDER_BOTTOM_LEFT, mLoadImg.getRadiusLeftBottom());
            drawable.setBorderRadius(CSSShorthand.CORNER.BORDER_BOTTOM_RIGHT, mLoadImg.getRadiusRightBottom());
            drawable.setColor(Color.WHITE);
            // setBackground exists from API 16; older devices use the deprecated
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= 16) {
                mLoadImg.setBackground(drawable);
            } else {
                mLoadImg.setBackgroundDrawable(drawable);
            }
            mLoadIndicator = mLoadView.findViewById(R.id.mpweexLoadingIdt);
        } else {
            mErrorView = LayoutInflater.from(getContext()).inflate(R.layout.mpweex_errorview_h, null);
            mLoadView = LayoutInflater.from(getContext()).inflate(R.layout.mpweex_loadview_h, null);
            mLoadImg = mLoadView.findViewById(R.id.mpweexLoadingImg);
            BorderDrawable drawable = new BorderDrawable();
            drawable.setBorderRadius(CSSShorthand.CORNER.BORDER_TOP_LEFT, mLoadImg.getRadiusLeftTop());
            drawable.setBorderRadius(CSSShorthand.CORNER.BORDER_TOP_RIGHT, mLoadImg.getRadiusRightTop());
            drawable.setBorderRadius(CSSShorthand.CORNER.BORDER_BOTTOM_LEFT, mLoadImg.getRadiusLeftBottom());
            drawable.setBorderRadius(CSSShorthand.CORNER.BORDER_BOTTOM_RIGHT, mLoadImg.getRadiusRightBottom());
            drawable.setColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= 16) {
                mLoadImg.setBackground(drawable);
            } else {
                mLoadImg.setBackgroundDrawable(drawable);
            }
            mLoadIndicator = mLoadView.findViewById(R.id.mpweexLoadingIdt);
        }
        mErrorView.setVisibility(GONE);
        mLoadView.setVisibility(GONE);
        addView(mErrorView);
        addView(mLoadView);
        mErrorViewImg = mErrorView.findViewById(R.id.mpweexErrorImg);
        mErrorViewBtn = mErrorView.findViewById(R.id.mpweexErrorBtn);

        // A tap anywhere on the error view retries through refresh, which honours reloadOnRefresh.
        mErrorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
    }

    public void refresh() {
        if (reloadOnRefresh && renderListener != null) {
            renderListener.apiExceptionReload();
        } else {
            loadPage();
        }
    }

    public WXSDKInstance getWXSDKInstance() {
        return mWXSDKInstance;
    }

    public void showLoadingProgress() {
        // A listener that returns true from onRenderPreStart suppresses the built-in loading view
        // entirely.
        if (renderListener == null || !renderListener.onRenderPreStart()) {
            if (mErrorView != null && mLoadView != null) {
                mErrorView.setVisibility(GONE);
                // The 300 ms delay means fast renders never flash the loader: a success at 150 ms
                // removes the pending message first. The visibility check avoids queueing a second
                // show while one is already visible.
                if (mLoadView.getVisibility() != View.VISIBLE) {
                    Message msg = mHandler.obtainMessage(MSG_SHOW_PROGRESS, getLogo());
                    mHandler.sendMessageDelayed(msg, 300);
                }
            }
        }
    }

    /**
     * Init result codes: -2 and -1 are both reported as "-1001" errors, 0 renders, and 1 retries
     * later; any other value does nothing.
     */
    public void loadPage() {
        int result = MPWeexSDK.getInstance().getSDKInitResult();
        switch (result) {
            case -2:
                onException(getWXSDKInstance(), "-1001", "please init sdk first.");
                break;
            case -1:
                onException(getWXSDKInstance(), "-1001", "sdk init failed.");
                break;
            case 0:
                _loadPage();
                break;
            case 1: // 正在初始化
                // Removing before re-posting keeps at most one retry queued even if loadPage is
                // called repeatedly; this polls every 200 ms until the result leaves 1.
                mHandler.removeMessages(MSG_LOAD_PAGE);
                mHandler.sendEmptyMessageDelayed(MSG_LOAD_PAGE, 200); // loop, please wait
                break;
        }
    }

    protected void _loadPage() {
        // The previous instance is destroyed and its container removed before being replaced, so
        // only one instance receives lifecycle calls. mParams must be set by setupMPWeex first.
        if (mWXSDKInstance != null) {
            removeView(mWXSDKInstance.getContainerView());
            mWXSDKInstance.onActivityDestroy();
        }
        final RenderContainer container = new RenderContainer(getContext());
        // The instance is keyed by mpid and configured from mParams (baseUrl, crypto key) and
        // mPageParams before it renders anything.
        mWXSDKInstance = new WXSDKInstance(getContext(), mParams.getString("mpid"));
        mWXSDKInstance.registerRenderListener(this);
        mWXSDKInstance.setRenderContainer(container);
        mWXSDKInstance.setBaseUrl(mParams.getString("baseUrl"));
        mWXSDKInstance.setPageParams(mPageParams);
        mWXSDKInstance.setParams(mParams);
        mWXSDKInstance.setMpCryptoKey(mParams.getString("cryptokey"));
        // onActivityCreate is sent before rendering and onActivityStart after renderByUrl is
        // issued; onActivityResume waits for onRenderSuccess.
        mWXSDKInstance.onActivityCreate();
        mWXSDKInstance.setWebViewAdapter(webViewAdapter);
        // progress
        showLoadingProgress();
        addView(container);

        // The page params are passed as a JSON string from getWeexParams, and APPEND_ASYNC is used
        // as the render strategy.
        mWXSDKInstance.renderByUrl("mpweex", getWeexUrl(), null, getWeexParams(), WXRenderStrategy.APPEND_ASYNC);
        mWXSDKInstance.onActivityStart();
        if (renderListener != null) {
            renderListener.onRenderStarted();
        }
    }

    /**
     * Reads mLoadView directly, so it is valid only after setupMPWeex.
     */
    protected boolean isLoading() {
        return mLoadView.getVisibility() == VISIBLE;
    }

    protected String getWeexUrl() {
        final String base = mParams.getString("baseUrl");
        final String page = mParams.getString("page");
        return base + (TextUtils.isEmpty(page) ? "/index.js" : page);
    }

    protected String getLogo() {
        final String logo = mParams.getString("logo");
        if (TextUtils.isEmpty(logo)) {
            return "";
        }
        if (logo.startsWith("mposs://")) {
            return logo;
        } else {
            return "mposs://" + logo;
        }
    }

    /**
     * Returns null when no page params were given, so renderByUrl receives no JSON data.
     */
    protected String getWeexParams() {
        if (mPageParams == null) {
            return null;
        }

        return mPageParams.toJSONString();
    }

    @Override
    public void onViewCreated(WXSDKInstance wxsdkInstance, View view) {
        WXLogUtils.d(String.format("weex onViewCreated %s", view.hashCode()));
        // The root view is attached only if it has no parent, since adding a child that already
        // has a parent throws IllegalStateException.
        if (view.getParent() == null) {
            addView(view, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                    ));
        }
        requestLayout();
    }

    @Override
    public void onRenderSuccess(WXSDKInstance wxsdkInstance, int i, int i1) {
        // Resuming here completes the lifecycle started in _loadPage, after the page has rendered.
        mWXSDKInstance.onActivityResume();
        if (this.renderListener != null && this.renderListener.onRenderSuccess()) {
            return;
        }
        if (mLoadView != null) {
            // The pending delayed show is cancelled before hiding, otherwise it could reveal the
            // loader after a render that finished quickly.
            mHandler.removeMessages(MSG_SHOW_PROGRESS);
            mLoadView.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance wxsdkInstance, int i, int i1) {
        if (renderListener != null && renderListener.onRefreshSuccess()) {
            return;
        }
        if (mLoadView != null) {
            mLoadView.setVisibility(GONE);
        }
    }

    @Override
    public void onException(WXSDKInstance wxsdkInstance, String errCode, String msg) {
        WXLogUtils.d(String.format("weex onException[%s]: %s", errCode, msg));
        // A listener that returns true takes over error display; then no overlay changes and
        // reloadOnRefresh keeps its previous value.
        if (renderListener != null && renderListener.onException(wxsdkInstance, errCode, msg)) {
            return;
        }
        if (mLoadView != null && mErrorView != null) {
            mHandler.removeMessages(MSG_SHOW_PROGRESS);
            mLoadView.setVisibility(GONE);
            // API_EXCEPTION maps the messages "timeout" and "Network is unreachable" to localised
            // strings and shows any other message as is; MAINTAIN_EXCEPTION shows msg with the
            // maintenance image; any other code shows a generic retry prompt and makes refresh
            // render locally.
            if ("API_EXCEPTION".equals(errCode)) {
                mErrorViewImg.setImageResource(R.drawable.mpweex_ic_nonetwork);

                if ("timeout".equals(msg)) {
                    mErrorViewBtn.setText(R.string.mpweex_http_err_timeout);
                } else if ("Network is unreachable".equals(msg)) {
                    mErrorViewBtn.setText(R.string.mpweex_http_err_nonetwork);
                } else {
                    mErrorViewBtn.setText(msg);
                }
                this.reloadOnRefresh = true;
            } else if ("MAINTAIN_EXCEPTION".equals(errCode)) {
                mErrorViewImg.setImageResource(R.drawable.mpweex_ic_maintain_tip);
                this.reloadOnRefresh = true;
                mErrorViewBtn.setText(msg);
            } else {
                mErrorViewImg.setImageResource(R.drawable.mpweex_ic_nonetwork);
                mErrorViewBtn.setText(R.string.mpweex_click_retry);
                this.reloadOnRefresh = false;
            }
            mErrorView.setVisibility(VISIBLE);
        }
    }

    /**
     * Returns false when no instance exists yet, so no menu is shown before the first render.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        return mWXSDKInstance != null ? mWXSDKInstance.onCreateOptionsMenu(menu) : false;
    }

    /**
     * These lifecycle forwards do nothing until _loadPage has created an instance.
     */
    @Override
    public void onActivityCreate() {
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityCreate();
        }
    }

    @Override
    public void onActivityStart() {
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityStart();
        }
    }

    @Override
    public void onActivityPause() {
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityPause();
        }
    }

    @Override
    public void onActivityResume() {
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityResume();
        }
    }

    @Override
    public void onActivityStop() {
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityStop();
        }
    }

    @Override
    public void onActivityDestroy() {
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityDestroy();
        }
    }

    /**
     * false means the view did not consume back, leaving the caller to handle it.
     */
    public boolean onBackPressed() {
        return mWXSDKInstance != null ? mWXSDKInstance.onBackPressed() : false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onNewIntent(Intent intent) {
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onNewIntent(intent);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void setRenderListener(MPWeexRenderListener renderListener) {
        this.renderListener = renderListener;
    }

    /**
     * One colour is applied to both the error text and the loading indicator, defaulting to
     * "#FFAAAAAA"; before setupMPWeex both views are null and nothing changes.
     */
    public void setupTheme(JSONObject theme) {
        final int color = MPWeexUtils.getColorOptionOrDef(theme, "loaderTintColor", "#FFAAAAAA");
        if (mErrorViewBtn != null) {
            mErrorViewBtn.setTextColor(color);
        }

        if (mLoadIndicator != null) {
            mLoadIndicator.setIndicatorColor(color);
        }

    }

    /**
     * Checks run in order (status 2 offline, frozen, active maintenance), and the first match
     * shows a MAINTAIN_EXCEPTION and stops; otherwise loadMpk runs. A null payload becomes a
     * "-1001" error, and any other non-JSONObject payload becomes an API_EXCEPTION carrying its
     * text.
     */
    public void processMpInfoResponse(boolean success, int statusCode, Object data, Map<String, String> headers) {
        if (success && data instanceof JSONObject) {
            final JSONObject mpInfo = (JSONObject) data;
            // mParams is replaced by the server response, so loadMpk later reads mpid, address,
            // hash and systemtype from it.
            mParams = mpInfo; // 新的参数
            if (mWXSDKInstance != null) {
                mWXSDKInstance.setParams(mpInfo);
            }
            final int isMaintain = MPWeexUtils.getIntOptionOrDef(mpInfo, "ismaintain", 0);
            int status = MPWeexUtils.getIntOptionOrDef(mpInfo, "status", 1);
            final int isFreezed = MPWeexUtils.getIntOptionOrDef(mpInfo, "isfrozen", 0);
            // this app id ignores the offline status
            if (("APAAABa7vrHaGjUJNIcZBi".equals(MPWeexSDK.getInstance().getAppId()))) {
                status = 1;
            }
            if (status == 2) {
                onException(getWXSDKInstance(), "MAINTAIN_EXCEPTION", getResources().getString(R.string.mpweex_maintain_offline));
                return;
            }
            if (isFreezed == 1) {
                onException(getWXSDKInstance(), "MAINTAIN_EXCEPTION", getResources().getString(R.string.mpweex_maintain_frozen));
                return;
            }
            if (isMaintain == 1) {
                final JSONObject maintain = mpInfo.getJSONObject("maintaininfo");
                // maintain reason
                final Calendar calendar = Calendar.getInstance();
                final Date curDate = calendar.getTime();
                // endat is parsed in the device's default zone and locale, and an unparseable
                // value falls back to the fixed date in the catch block. The maintenance message
                // is shown only while the current time is not after endDate, which includes the
                // exact end instant.
                final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                Date endDate;
                try {
                    final String endAt = MPWeexUtils.getStringOptionOrDef(maintain, "endat", "2018-01-01 00:00:00");
                    endDate = simpleDateFormat.parse(endAt);
                } catch (ParseException e) {
                    calendar.set(2018, 1, 1, 0 , 0, 0);
                    endDate = calendar.getTime();
                }
                if (!curDate.after(endDate)) { // 当前时间未超过 endat
                    final StringBuilder message = new StringBuilder();
                    // reason
                    final String[] reasons = getResources().getStringArray(R.array.mpweex_maintain_reason);
                    // reason is 1-based in the data: reason 3 selects index 2, while a missing
                    // reason (default 0) becomes -1 and, like any out-of-range value, falls back
                    // to the first entry.
                    int reason = MPWeexUtils.getIntOptionOrDef(maintain, "reason", 0) - 1;
                    if (reason < 0 || reason >= reasons.length) {
                        reason = 0;
                    }
                    message.append(getResources().getString(R.string.mpweex_maintain_reason_lab, reasons[reason]));
                    // describe
                    final String desc = MPWeexUtils.getStringOptionOrDef(maintain, "describes", "");
                    if (!TextUtils.isEmpty(desc)) {
                        message.append(getResources().getString(R.string.mpweex_maintain_desc_lab, desc));
                    }
                    // endtime
                    final int istime = MPWeexUtils.getIntOptionOrDef(maintain, "istime", 0);
                    if (istime == 1) {
                        final String end = MPWeexUtils.getStringOptionOrDef(maintain, "endat", "");
                        if (!TextUtils.isEmpty(end)) {
                            message.append(getResources().getString(R.string.mpweex_maintain_time_lab, end));
                        }
                    }
                    onException(getWXSDKInstance(), "MAINTAIN_EXCEPTION", message.toString());
                    return;

                }
            }
            // loadpage
            loadMpk();
        } else if (data == null) {
            onException(getWXSDKInstance(), "-1001", "get mini program failed.");
        } else {
            onException(getWXSDKInstance(), "API_EXCEPTION", data.toString());
        }

    }

    protected void loadMpk() {
        // This mpid skips the package step and renders straight from the current baseUrl.
        if ("com.belvabex.zq.online.debug".equals(mParams.getString("mpid"))) {
            this.loadPage();
            return;
        }
        // systemtype is clamped to at most 1, then one specific mpid is forced to 2 before it is
        // passed to the loader.
        int systemType = MPWeexUtils.getIntOptionOrDef(mParams, "systemtype", 1);
        if (systemType > 1) {
            systemType = 1;
        }
        if ("MPAAABbIOm47QOm36thkOc".equals(this.mParams.getString("mpid"))) {
            systemType = 2;
        }
        final MpkLoader mpkLoader = MPWeexSDK.getInstance().getMpkLoader();
        final String address = mParams.getString("address");
        final String hash = mParams.getString("hash");
        // A missing address or hash returns without showing any error view, leaving the current
        // overlays as they are.
        if (TextUtils.isEmpty(address) || TextUtils.isEmpty(hash)) {
           return;
        }

        try {
            final File dir = StorageUtils.getStorageDir(getContext());
            File mpkDir = new File(dir,"mps");
            if (!mpkDir.exists()) {
                mpkDir.mkdirs();
            }

            // address is resolved against the storage directory, and loading stops unless its
            // canonical path lies under that directory. For example, "../x" is rejected, and the
            // trailing separator stops a sibling such as "storage2" from matching "storage".
            final File mps = new File(dir, address);
            final String basePath = dir.getCanonicalPath();
            final String mpsPath = mps.getCanonicalPath();
            final String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            if (!mpsPath.startsWith(basePrefix)) {
                return;
            }
            // An existing file is reused only when its MD5 string equals hash; otherwise it is
            // downloaded again. In both cases the loader reports back through this view as its
            // LoadListener.
            if (mps.exists()) {
                final String md5 = BinaryUtil.calculateMd5Str(mps.toString());
                if (md5.equals(hash)) {
                    mpkLoader.loadLocal(this, mps, hash, systemType);
                } else {
                    mpkLoader.download(this, address, hash, mps, systemType);
                }
            } else {
                mpkLoader.download(this, address, hash, mps, systemType);
            }
        } catch (Exception e) {
            // Any failure here, including a storage or path error, is shown only as a toast with
            // the exception message.
            WXDialogProxy.createToastAndShow(getContext(), 0, "center", e.getMessage());
        }
    }

    @Override
    public void loadFromMpk(final String url) {
        // post runs the reload on the view's UI thread. Overwriting baseUrl makes both setBaseUrl
        // and getWeexUrl use the package location.
        post(new Runnable() {
            @Override
            public void run() {
                WXAbstractView.this.mParams.put("baseUrl" , url);
                loadPage();
            }
        });
    }

    @Override
    public String getMPID() {
        // Reads mParams directly, so it needs setupMPWeex or an info response first.
        return mParams.getString("mpid");
    }

    public IWXWebViewAdapter getWebViewAdapter() {
        return webViewAdapter;
    }

    public void setWebViewAdapter(IWXWebViewAdapter webViewAdapter) {
        this.webViewAdapter = webViewAdapter;
    }

    @Override
    public boolean onActivityBack() {
        return false;
    }

}
