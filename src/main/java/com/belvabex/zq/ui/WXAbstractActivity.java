/*
 * Hosts one mini-program page: it reads launch parameters from the intent, builds a custom toolbar
 * with a back item and an option/close menu, and hands the page to a WXAbstractView container,
 * forwarding lifecycle, back, menu, activity-result and permission events to it. Program info is
 * then fetched through MPApiClient, or taken from storage for some ids or when the fetch fails.
 * That info is merged with the launch parameters and theme, passed to the container and stored for
 * offline use when allowed. Theme values gathered in mThemeParams drive the toolbar, status bar,
 * menu and orientation styling through setupTheme. onCreate must run first, because it creates the
 * handler, parameters and views that the other methods read.
 */
package com.belvabex.zq.ui;

import android.animation.LayoutTransition;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvabex.zq.MPWeexSDK;
import com.belvabex.zq.R;
import com.belvabex.zq.adapter.IWeChatShareAdapter;
import com.belvabex.zq.easypermissions.EasyPermissions;
import com.belvabex.zq.module.actionsheet.WXActionSheet;
import com.belvabex.zq.proxy.WXDialogProxy;
import com.belvabex.mpweex.util.MPActivityStack;
import com.belvabex.mpweex.util.MPApiClient;
import com.belvabex.mpweex.util.MPWeexUtils;
import com.belvabex.mpweex.util.StatusBarCompat;
import com.belvabex.mpweex.util.WeChatInstallChecker;
import com.belvabex.zq.widget.WXAVLoadingIndicatorView;
import com.belvabex.zq.widget.WXDividerPaddingLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.weex.WXSDKEngine;
import org.apache.weex.WXSDKInstance;
import org.apache.weex.WXSDKManager;
import org.apache.weex.adapter.IWXImgLoaderAdapter;
import org.apache.weex.adapter.IWXWebViewAdapter;
import org.apache.weex.appfram.storage.IWXStorageAdapter;
import org.apache.weex.appfram.storage.a_2;
import org.apache.weex.common.WXImageStrategy;
import org.apache.weex.dom.CSSShorthand;
import org.apache.weex.dom.WXImageQuality;
import org.apache.weex.ui.view.WebViewListener;
import org.apache.weex.ui.view.border.BorderDrawable;
import org.apache.weex.utils.WXLogUtils;

public class WXAbstractActivity
        extends AppCompatActivity
        implements WXAbstractView.MPWeexRenderListener, WXLogUtils.JsLogWatcher {

    /**
     * Found in the layout by setupWeexContainer; the null checks elsewhere cover an onCreate that
     * threw before or while setting it.
     */
    protected WXAbstractView mWeexView;
    /**
     * Starts as a copy of the "params" intent map; onLoadMpInfoFinished replaces it with the
     * server info object, so later reads of mpid, mininame, isower and the share keys come from
     * that object.
     */
    protected JSONObject mParams = null;
    /**
     * Accumulated theme: the launch "themepar" object, or an empty object, into which
     * setupTheme(…, true) merges every later key.
     */
    protected JSONObject mThemeParams = null;
    protected Toolbar mToolbar;
    protected FrameLayout mToolbarRootView;
    protected AppCompatTextView mToolbarTitleView;
    private LinearLayout titleContainer;
    private WXAVLoadingIndicatorView navIndicatorView;
    private LinearLayout backItemLayout;
    protected GradientDrawable mSplitDrawable;
    protected BorderDrawable mMenuRootDrawable;
    protected AppCompatImageView mOptionView;
    protected AppCompatImageView mCloseView;
    protected AppCompatImageView mLeftIcon;
    protected WXActionSheet mActionSheet;
    protected View mJSLogRoot = null;
    protected TextView mJSLogTextView = null;
    /**
     * Cached tint list; getToolbarTintColor rebuilds it only on the first call or when forced.
     */
    protected ColorStateList mToolbarTintColor;

    /**
     * Parsed from the "pageParams" string extra and handed to the container as is.
     */
    protected JSONObject mPageParams = null;

    /**
     * Only the value 1 lets checkCoupon run; it is set only when the launch params contain
     * "isactivity".
     */
    private int activityMode = 0;
    private JSONObject activityInfo;
    WXCouponDialog couponDialog;

    /**
     * Together with the debug mpid, this flag turns on the JS log watcher and the refresh and
     * console menu items.
     */
    protected boolean mIsVerifyMode = false;
    /**
     * Set by getShareInfo once the share adapter has been configured; the option menu offers share
     * items only while it is true.
     */
    private boolean shareConfigured = false;

    /**
     * An empty value makes shareWithImage show a toast instead of sharing.
     */
    private String shareUrl = "";
    /**
     * The logo downloaded once for sharing, reused by later shares and recycled in onDestroy.
     */
    Bitmap shareBitmap = null;

    /**
     * Created in onCreate; loadMpInfo and delayFinish post to it, so both need onCreate to have
     * run.
     */
    private Handler handler;
    private IWeChatShareAdapter shareAdapter;
    private IWXWebViewAdapter webViewAdapter;
    private WebViewListener webViewListener;

    /**
     * Hook that runs between super.onCreate and setContentView; empty here.
     */
    protected void beforeSetContentView() {
    }

    /**
     * The layout must hold the ids that the setup methods look up, such as mpweexContainer and
     * mpweexToolbar.
     */
    protected int getContentView() {
        return R.layout.mpweex_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        beforeSetContentView();
        int contentView = getContentView();
        setContentView(contentView);
        // Any exception below is logged and ends setup at that step, leaving later fields null;
        // the other methods null-check mWeexView for that reason.
        try {
            handler = new Handler();
            // The "params" extra must be a serializable Map, since it is cast before being
            // wrapped.
            mParams = new JSONObject((Map) getIntent().getSerializableExtra("params"));
            mPageParams = JSONObject.parseObject(getIntent().getStringExtra("pageParams"));
            mIsVerifyMode = getIntent().getBooleanExtra("isVerifyMode", false);
            // "activityinfo" is read only alongside "isactivity"; checkCoupon later reads its
            // "activityid".
            if (mParams.containsKey("isactivity")) {
                activityMode = mParams.getIntValue("isactivity");
                activityInfo = mParams.getJSONObject("activityinfo");
            }
            mThemeParams = mParams.getJSONObject("themepar");
            // An empty object here lets setupTheme and onLoadMpInfoFinished merge into it without
            // null checks.
            if (mThemeParams == null) {
                mThemeParams = new JSONObject();
            }

            // Order matters: the toolbar creates mToolbarRootView that both menus are added to,
            // and setupTheme colours drawables and icons that the menus create.
            setupWeexContainer();
            setupToolbar();
            setupLeftMenu();
            setupRightMenu();
            setupTheme(mThemeParams, false);

            // Needs the handler and container created above.
            loadMpInfo();
            // Registered under the launch mpid; the close button finishes all activities under
            // that key, and onDestroy removes this one.
            MPActivityStack.addActivity(mParams.getString("mpid"), this);

            if (null != mWeexView) {
                mWeexView.onActivityCreate();
            }

            // Fetched last, so it stays null if an earlier step threw.
            shareAdapter = WXSDKManager.getInstance().getWeChatShareAdapter();
        } catch (Exception e) {
            WXLogUtils.e("weex", e);
        }
    }

    protected void setupWeexContainer() {
        mWeexView = (WXAbstractView) findViewById(R.id.mpweexContainer);
        // This activity receives the container's render callbacks and apiExceptionReload.
        mWeexView.setRenderListener(this);
        mWeexView.setupMPWeex(1, mParams, mPageParams);
        // Passes whatever adapter is set at this moment; a later setWebViewAdapter call only
        // changes the field, not the container.
        mWeexView.setWebViewAdapter(webViewAdapter);
        mJSLogRoot = findViewById(R.id.mpweexJSLogRoot);
        // The JS log views are optional; without their root in the layout the console is never
        // wired and toggleJSConsole does nothing.
        if (null != mJSLogRoot) {
            mJSLogTextView = (TextView) findViewById(R.id.mpweexJSLogTV);
            // Log lines are collected only in verify mode or for the debug mpid; getMPID works
            // here because onCreate has already filled mParams.
            if (mIsVerifyMode || "com.belvabex.zq.online.debug".equals(getMPID())) {
                WXLogUtils.addJsLogWatcher(this);
            }
            mJSLogTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
            findViewById(R.id.mpweexJSLogClearBtn).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (null != mJSLogTextView) {
                                mJSLogTextView.setText("");
                            }
                        }
                    });
            findViewById(R.id.mpweexJSLogCloseBtn).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Closing goes through toggleJSConsole so jsConsoleOpen stays in step
                            // with the visibility, and the menu label stays right.
                            toggleJSConsole();
                        }
                    });
        }
    }

    public WXSDKInstance getWXSDKInstance() {
        // Returns null when the container was never set up.
        if (null != mWeexView) {
            return mWeexView.getWXSDKInstance();
        }
        return null;
    }

    protected void updateTitle() {
        // A missing or empty title is filled from mininame, defaulting to ""; for example mininame
        // "Shop" and no title gives title "Shop".
        if (TextUtils.isEmpty(mParams.getString("title"))) {
            mParams.put("title", MPWeexUtils.getStringOptionOrDef(mParams, "mininame", ""));
        }
        String title = mParams.getString("title");
        // setTitle triggers onTitleChanged, which copies the text into the custom toolbar title
        // view.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
    }

    protected void loadMpInfo() {
        if (null == mWeexView) {
            return;
        }
        // The loading progress is shown before every path below, including the delayed debug path
        // and the network fetch.
        mWeexView.showLoadingProgress();
        // For the debug mpid no request is made: after 1000 ms a success with code 200 is
        // reported, built from the launch params plus the debug title and a default theme.
        if ("com.belvabex.zq.online.debug".equals(getMPID())) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The title goes into the live mParams before cloning, so both the current
                    // params and the reported info carry it.
                    mParams.put("mininame", getString(R.string.mpweex_debug_title));
                    JSONObject mpInfoJSON = mParams.clone();
                    MPWeexUtils.setupDefaultTheme(mpInfoJSON);
                    onLoadMpInfoFinished(true, 200, mpInfoJSON, null);

                }
            }, 1000);
            return;
        }
        // Only taken when the SDK init result is 0; without a stored copy it falls through to the
        // normal fetch.
        if ("MPAAABbIOm47QOm36thkOc".equals(getMPID()) && MPWeexSDK.getInstance().getSDKInitResult() == 0) {
            // the about page starts from the stored info when there is one
            JSONObject mpInfoJson = loadDefaultMpInfo();
            if (mpInfoJson != null) {
                onLoadMpInfoFinished(true, 200, mpInfoJson, null);
                return;
            }
        }
        // The callback hops to the UI thread, because onLoadMpInfoFinished touches views.
        MPApiClient.getInstance().getMPInfo(getMPID(), new MPWeexSDK.ResponseCallback() {
            @Override
            public void onResponse(final boolean success, final int code, final Object data, final Map<String, String> headers) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure or a non-object body, a stored copy is reported as a success
                        // with code 200; only when none exists is the original failure passed on.
                        if(!success || !(data instanceof JSONObject)){
                            //加载缓存
                            JSONObject mpInfoJson = loadDefaultMpInfo();
                            if (mpInfoJson != null) {
                                onLoadMpInfoFinished(true, 200, mpInfoJson, null);
                                return;
                            }
                        }
                        onLoadMpInfoFinished(success, code, data, headers);
                    }
                });
            }
        });
    }

    /**
     * Copies a non-empty string from source to target, otherwise leaves target alone; with launch
     * title "Shop" and server title "X" the target ends with "Shop", and with a launch title of ""
     * it keeps "X".
     */
    protected void resumeOption(JSONObject source, JSONObject target, String key) {
        String value = source.getString(key);
        if (!TextUtils.isEmpty(value)) {
            target.put(key, value);
        }
    }

    /**
     * Returns the stored info for this mpid, or null when there is none, the string is empty, or
     * anything throws.
     */
    protected JSONObject loadDefaultMpInfo() {
        try {
            IWXStorageAdapter wxStorageAdapter = WXSDKEngine.getIWXStorageAdapter();
            // Only a storage adapter of type a_2 is read; with any other adapter this returns
            // null.
            if (wxStorageAdapter instanceof a_2) {
                String infoJsonStr = ((a_2) wxStorageAdapter).a("mpweex", getMPID());
                if (!TextUtils.isEmpty(infoJsonStr)) {
                    return (JSONObject) JSONObject.parseObject(infoJsonStr);
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    protected void onLoadMpInfoFinished(boolean success, int code, Object data, Map<String, String> headers) {
        // Without a container nothing is applied, not even on success.
        if (null == mWeexView) {
            return;
        }
        if (success && data instanceof JSONObject) {
            JSONObject mpInfoJson = (JSONObject) data;
            //开启离线插件，则将信息保存本地，供下次启动时用
            JSONObject mpInfoJSON4OfflineMode = mpInfoJson.clone();
            // 从配置文件中读取到的opt的page优先使用。
            resumeOption(mParams, mpInfoJson, "page");
            resumeOption(mParams, mpInfoJson, "title");
            // From here on mParams is the server object, so getMPID and every later key lookup
            // read from it.
            mParams = mpInfoJson;

            updateTitle();

            // 从配置文件中读取到的参数优先使用。
            JSONObject webThemePar = mParams.getJSONObject("themepar");
            if (null != webThemePar) {
                // 用外部的参数覆盖外部已有的参数。
                for (String key : mThemeParams.keySet()) {
                    webThemePar.put(key, mThemeParams.get(key));
                }
            } else {
                webThemePar = mThemeParams.clone();
            }
            // With force true, every merged key also lands in mThemeParams, which is written back
            // under "themepar" in the new mParams before the container sees them.
            setupTheme(webThemePar, true);

            mWeexView.processMpInfoResponse(success, code, mParams, headers);
            // Stored only when canoffline is 1; status, isfrozen and canoffline are removed first,
            // and the "mpweex"/mpid pair used is the one loadDefaultMpInfo reads.
            if (mpInfoJSON4OfflineMode.getIntValue("canoffline") == 1) {
                mpInfoJSON4OfflineMode.remove("status");
                mpInfoJSON4OfflineMode.remove("isfrozen");
                mpInfoJSON4OfflineMode.remove("canoffline");
                IWXStorageAdapter wxStorageAdapter = WXSDKEngine.getIWXStorageAdapter();
                if (wxStorageAdapter != null) {
                    wxStorageAdapter.setItemPersistent("mpweex", getMPID(), mpInfoJSON4OfflineMode.toJSONString(), null);
                }
            }
        } else {
            // Failures and non-object data go to the container unchanged, with mParams left as it
            // was.
            mWeexView.processMpInfoResponse(success, code, data, headers);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to both the container and any web view listener; neither consumes them from
        // the other.
        super.onActivityResult(requestCode, resultCode, data);
        if (null != mWeexView) {
            mWeexView.onActivityResult(requestCode, resultCode, data);
        }
        if (null != webViewListener) {
            webViewListener.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (null != mWeexView) {
            mWeexView.onNewIntent(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // The container gets first chance; the default back action runs only when there is no
        // container or it returns false.
        if (null == mWeexView || !mWeexView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (null != mWeexView) {
            mWeexView.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        if (null != webViewListener) {
            // Permission results are also handed to EasyPermissions with the web view listener as
            // the receiver.
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, webViewListener);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The container's menu wins when it returns true; otherwise the default menu handling
        // decides.
        if (null != mWeexView && mWeexView.onCreateOptionsMenu(menu)) {
            return true;
        } else {
            return super.onCreateOptionsMenu(menu);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != mWeexView) {
            mWeexView.onActivityResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mWeexView) {
            mWeexView.onActivityPause();
        }
        // dismissAllowingStateLoss avoids the exception a normal dismiss throws once the fragment
        // state has been saved.
        if (null != couponDialog && !couponDialog.isHidden()) {
            couponDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    protected void onStop() {
        // The container is stopped before the activity's own onStop, the reverse of onStart.
        if (null != mWeexView) {
            mWeexView.onActivityStop();
        }
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (null != mWeexView) {
            mWeexView.onActivityStart();
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // The action sheet is closed and dropped only while it is showing.
            if (null != mActionSheet && mActionSheet.isVisible()) {
                mActionSheet.close();
                mActionSheet = null;
            }
            if (null != mWeexView) {
                mWeexView.onActivityDestroy();
            }
            // Uses the mpid in the current mParams, which is the server's once
            // onLoadMpInfoFinished has replaced the params.
            MPActivityStack.removeActivity(mParams.getString("mpid"), this);
            if (null != shareBitmap) {
                if (!shareBitmap.isRecycled()) {
                    shareBitmap.recycle();
                }
            }

            // Drops the log watcher that setupWeexContainer may have added.
            WXLogUtils.removeJSLogWatcher(this);

        } catch (Exception e) {
        }
        // Runs even when a cleanup step above threw; a throw only skips the cleanup steps after
        // it.
        super.onDestroy();
    }

    /**
     * Builds a two-state tint from navBarTintColor (default #FF333333) on the first call or when
     * forced; otherwise the cached list is returned and tv is ignored.
     */
    protected synchronized ColorStateList getToolbarTintColor(JSONObject tv, boolean forced) {
        if (mToolbarTintColor == null || forced) {
            int[][] checkTypes = new int[][]{
                    new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},
                    new int[]{android.R.attr.state_enabled}
            };
            // the pressed state uses the tint color with a lowered opacity
            int tintColor = MPWeexUtils.getColorOptionOrDef(tv, "navBarTintColor", "#FF333333");
            // The mask keeps the RGB bits and lowers the alpha: 0xFF333333 becomes 0x6F333333.
            int pressedFromColor = (int) ((long) (tintColor) & 0x6FFFFFFF);
            int[] pressEnabledPair = new int[]{
                    pressedFromColor, tintColor
            };
            mToolbarTintColor = new ColorStateList(checkTypes, pressEnabledPair);
        }
        return mToolbarTintColor;
    }

    protected void setupToolbar() {
        mToolbar = (Toolbar) findViewById(R.id.mpweexToolbar);
        setSupportActionBar(mToolbar);

        // getBoolean may return null, so only an explicit true hides the bar.
        Boolean hideNavBar = mParams.getBoolean("hideNavBar");
        if (hideNavBar != null && hideNavBar) {
            mToolbar.setVisibility(View.GONE);
        }

        // All built-in action bar parts are turned off; the title and items are drawn by the views
        // added below.
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbarRootView = new FrameLayout(this);
        // The root frame fills the toolbar (-1 is MATCH_PARENT), so the title, back item and right
        // menu are positioned by gravity inside it.
        mToolbar.addView(mToolbarRootView, -1, -1);
        LinearLayout titleLayout = new LinearLayout(this);
        FrameLayout.LayoutParams titleLParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLParams.gravity = Gravity.CENTER;
        titleLayout.setOrientation(LinearLayout.VERTICAL);
        titleLayout.setGravity(Gravity.CENTER);
        titleLayout.setLayoutParams(titleLParams);
        // Animates the loading indicator that showNavBarIndicator adds below the title.
        LayoutTransition lt = new LayoutTransition();
        titleLayout.setLayoutTransition(lt);
        titleLayout.setFocusable(false);
        titleLayout.setFocusableInTouchMode(false);
        titleLayout.setClickable(false);
        mToolbarTitleView = new AppCompatTextView(this);
        mToolbarTitleView.setText(mToolbar.getTitle());
        mToolbarTitleView.setFocusable(false);
        mToolbarTitleView.setFocusableInTouchMode(false);
        mToolbarTitleView.setClickable(false);
        mToolbarTitleView.setLines(1);
        // A long title stays on one line and is cut in the middle.
        mToolbarTitleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        mToolbarTitleView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 102 dp is kept free on each side, the edges where the back item and right menu sit in
        // the same frame.
        textParams.leftMargin = textParams.rightMargin = WXDialogProxy.dp2px(this, 102.0F);
        titleLayout.addView(mToolbarTitleView, textParams);
        titleContainer = titleLayout;
        mToolbarRootView.addView(titleLayout);
        // Runs after the title view exists so onTitleChanged can fill it.
        updateTitle();
    }

    /**
     * With force true the given keys are merged into mThemeParams first; styling below always
     * reads from p only, so keys missing from p fall back to defaults even if mThemeParams holds
     * them.
     */
    public void setupTheme(JSONObject p, boolean force) {
        if (p == null) {
            p = new JSONObject();
        }

        if (force) {
            for (String key : p.keySet()) {
                mThemeParams.put(key, p.get(key));
            }
            mParams.put("themepar", mThemeParams);
        }

        if (mToolbarTitleView != null) {
            // Forced here so the tint matches p; the icon tints below pass false and reuse this
            // list, so they keep the old tint when no title view exists.
            mToolbarTitleView.setTextColor(getToolbarTintColor(p, true));
            mToolbarTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        }
        if (null != mToolbar) {
            mToolbar.setBackgroundColor(MPWeexUtils.getColorOptionOrDef(p, "navBarBgColor", "#FFFFFFFF"));
        }
        // The string is compared as written: "#FFFFFFFF" or a missing value gives dark status
        // text, while "#ffffffff" does not.
        String statusBgColor = MPWeexUtils.getStringOptionOrDef(p, "statusBarBgColor", "#FFFFFFFF");
        StatusBarCompat.setStatusBarColor(this, MPWeexUtils.getColorOptionOrDef(p, "statusBarBgColor", "#FFFFFFFF"));

        boolean statusBarDarkTint = p.getBooleanValue("statusBarDarkTint");
        // Dark text is used when statusBarDarkTint is true or the background string equals the
        // white default.
        if (statusBarDarkTint || "#FFFFFFFF".equals(statusBgColor)) {
            StatusBarCompat.setStatusTextColor(true, this);
        } else {
            StatusBarCompat.setStatusTextColor(false, this);
        }

        if (null != navIndicatorView) {
            try {
                navIndicatorView.setIndicatorColor(MPWeexUtils.getColorOptionOrDef(p, "navBarTintColor", "#FF333333"));
            } catch (Exception e) {
                navIndicatorView.setIndicatorColor(Color.WHITE);
            }
        }
        if (null != mLeftIcon) {
            mLeftIcon.setSupportImageTintList(getToolbarTintColor(p, false));
        }
        if (null != mOptionView) {
            mOptionView.setSupportImageTintList(getToolbarTintColor(p, false));
        }
        if (null != mCloseView) {
            mCloseView.setSupportImageTintList(getToolbarTintColor(p, false));
        }
        if (null != mMenuRootDrawable) {
            mMenuRootDrawable.setColor(MPWeexUtils.getColorOptionOrDef(p, "navBarRightBgColor", "#00000000"));
            // The border width defaults to 2 and is also forced to 2 when no border colour is
            // given.
            int bw = MPWeexUtils.getIntOptionOrDef(p, "navBarRigntBorderWidth", 2);
            String bc = p.getString("navBarRigntBorderColor");
            if (TextUtils.isEmpty(bc)) {
                bw = 2;
            }
            // Examples: width 0 with colour #FF0000 gives a transparent 2-pixel border; width 0
            // with no colour becomes width 2 in the default #6F000000.
            if (bw > 0) {
                mMenuRootDrawable.setBorderWidth(CSSShorthand.EDGE.ALL, bw);
                mMenuRootDrawable.setBorderColor(CSSShorthand.EDGE.ALL, MPWeexUtils.getColorOptionOrDef(p, "navBarRigntBorderColor", "#6F000000"));
            } else {
                mMenuRootDrawable.setBorderWidth(CSSShorthand.EDGE.ALL, 2);
                mMenuRootDrawable.setBorderColor(CSSShorthand.EDGE.ALL, Color.TRANSPARENT);
            }
        }

        if (null != mSplitDrawable) {
            mSplitDrawable.setColor(MPWeexUtils.getColorOptionOrDef(p, "navBarRightSplitColor", "#6F000000"));
        }

        // The default is portrait; any value other than portrait, landscape or auto leaves the
        // current orientation request unchanged.
        String orientation = MPWeexUtils.getStringOptionOrDef(p, "orientation", "portrait");
        if ("portrait".equals(orientation)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if ("landscape".equals(orientation)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if ("auto".equals(orientation)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }

        if (null != mWeexView) {
            // The container receives the same p, not the merged mThemeParams.
            mWeexView.setupTheme(p);
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (null != mToolbarTitleView) {
            mToolbarTitleView.setText(title);
        }
    }

    public void hideNavBarIndicator() {
        // Does nothing before setupToolbar has created the title container.
        if (null == titleContainer) {
            return;
        }
        if (null != navIndicatorView) {
            // Fades out and then hides; hiding an indicator never shown is skipped by the null
            // check.
            Animation anim = AnimationUtils.loadAnimation(navIndicatorView.getContext(), android.R.anim.fade_out);
            navIndicatorView.startAnimation(anim);
            navIndicatorView.setVisibility(View.GONE);
        }
    }

    public void showNavBarIndicator() {
        if (null == titleContainer) {
            return;
        }
        // The first call creates and adds the indicator without animation; later calls fade the
        // existing one in.
        if (null == navIndicatorView) {
            navIndicatorView = new WXAVLoadingIndicatorView(this);
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                    (int) getResources().getDimension(R.dimen.mpweex_navbar_indicator_w),
                    (int) getResources().getDimension(R.dimen.mpweex_navbar_indicator_h));
            navIndicatorView.setLayoutParams(ll);
            navIndicatorView.setMaxWidth((int) getResources().getDimension(R.dimen.mpweex_navbar_indicator_w));
            navIndicatorView.setMinWidth((int) getResources().getDimension(R.dimen.mpweex_navbar_indicator_w));
            navIndicatorView.setMinHeight((int) getResources().getDimension(R.dimen.mpweex_navbar_indicator_h));
            navIndicatorView.setMaxHeight((int) getResources().getDimension(R.dimen.mpweex_navbar_indicator_h));

            try {
                // The colour is read from mThemeParams, not from a passed theme; an unparsable
                // string gives white.
                String color = MPWeexUtils.getStringOptionOrDef(mThemeParams, "navBarTintColor", "#FF333333");
                navIndicatorView.setIndicatorColor(Color.parseColor(color));
            } catch (Exception e) {
                navIndicatorView.setIndicatorColor(Color.WHITE);
            }
            titleContainer.addView(navIndicatorView);
        } else {
            Animation anim = AnimationUtils.loadAnimation(navIndicatorView.getContext(), android.R.anim.fade_in);
            navIndicatorView.startAnimation(anim);
            navIndicatorView.setVisibility(View.VISIBLE);
        }
    }

    public void hideNavBarBackItem() {
        // Does nothing before setupLeftMenu has created the back item.
        if (null != backItemLayout) {
            backItemLayout.setVisibility(View.GONE);
        }
    }

    public void showNavBarBackItem() {
        if (null != backItemLayout) {
            backItemLayout.setVisibility(View.VISIBLE);
        }
    }

    protected void setupLeftMenu() {
        // Needs mToolbarRootView from setupToolbar; it is added without a null check.
        LinearLayout backItem = new LinearLayout(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = (int) getResources().getDimension(R.dimen.mpweex_navbar_padding_lr);
        params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        backItem.setMinimumWidth((int) getResources().getDimension(R.dimen.mpweex_navbar_icon_size));
        backItem.setOrientation(LinearLayout.HORIZONTAL);
        backItem.setLayoutParams(params);
        AppCompatImageView imageView = new AppCompatImageView(this);
        imageView.setImageResource(R.drawable.mpweex_ic_back);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.mpweex_navbar_back_icon_width), (int) getResources().getDimension(R.dimen.mpweex_navbar_icon_size));
        int iconP = (int) getResources().getDimension(R.dimen.mpweex_navbar_icon_padding);
        imageView.setPadding(iconP, iconP, iconP, iconP);
        imageView.setLayoutParams(iconParams);
        backItem.addView(imageView);
        // Kept so setupTheme can tint the back arrow.
        mLeftIcon = imageView;
        mToolbarRootView.addView(backItem);
        backItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed, so the container can intercept a tap on the toolbar
                // back item as it does the system back key.
                onBackPressed();
            }
        });
        backItemLayout = backItem;
    }

    /**
     * Each icon is exactly icon-size tall and at least icon-size wide, with padding2 on the sides
     * and padding above and below.
     */
    private AppCompatImageView createMenuIcon(int resource) {
        AppCompatImageView imageView = new AppCompatImageView(this);
        int padding = (int) getResources().getDimension(R.dimen.mpweex_navbar_icon_padding);
        int padding2 = (int) getResources().getDimension(R.dimen.mpweex_navbar_icon_padding2);
        int iconSize = (int) getResources().getDimension(R.dimen.mpweex_navbar_icon_size);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, iconSize);
        params.gravity = Gravity.CENTER;
        imageView.setLayoutParams(params);
        imageView.setMinimumWidth(iconSize);
        imageView.setPadding(padding2, padding, padding2, padding);
        imageView.setImageResource(resource);
        return imageView;
    }

    protected View setupRightMenu() {
        WXDividerPaddingLinearLayout rightMenuLayout = new WXDividerPaddingLinearLayout(this);
        rightMenuLayout.setOrientation(LinearLayout.HORIZONTAL);
        if (null != mToolbar) {
            // Layout params are set only when the toolbar exists; the layout is attached only when
            // the root view exists.
            FrameLayout.LayoutParams rightMenuParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) getResources().getDimension(R.dimen.mpweex_navbar_icon_size));
            rightMenuParams.rightMargin = (int) getResources().getDimension(R.dimen.mpweex_navbar_padding_lr);
            rightMenuParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            rightMenuLayout.setLayoutParams(rightMenuParams);
        }
        rightMenuLayout.setDividerPaddingTop((int) getResources().getDimension(R.dimen.mpweex_navbar_divider_padding));
        rightMenuLayout.setDividerPaddingBottom((int) getResources().getDimension(R.dimen.mpweex_navbar_divider_padding));
        float rightMenuRadius = getResources().getDimension(R.dimen.mpweex_navbar_radius);
        // Background with rounded corners; its fill and border colours come from setupTheme.
        mMenuRootDrawable = new BorderDrawable();
        mMenuRootDrawable.setBorderRadius(CSSShorthand.CORNER.ALL, rightMenuRadius);
        // setBackground exists from API 16; older versions use the deprecated setter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            rightMenuLayout.setBackground(mMenuRootDrawable);
        } else {
            rightMenuLayout.setBackgroundDrawable(mMenuRootDrawable);
        }
        // A 1×1 drawable used as the divider between the option and close icons; setupTheme gives
        // it its colour.
        mSplitDrawable = new GradientDrawable();
        mSplitDrawable.setSize(1, 1);
        rightMenuLayout.setDividerDrawable(mSplitDrawable);

        mOptionView = createMenuIcon(R.drawable.mpweex_ic_option);
        mOptionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createOptionActionSheet();
            }
        });
        rightMenuLayout.addView(mOptionView);
        mCloseView = createMenuIcon(R.drawable.mpweex_ic_close);
        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes every activity registered under this mpid, not only this one.
                MPActivityStack.finishAll(mParams.getString("mpid"));
            }
        });
        rightMenuLayout.addView(mCloseView);
        if (null != mToolbarRootView) {
            mToolbarRootView.addView(rightMenuLayout);
        }
        return rightMenuLayout;
    }

    protected void createOptionActionSheet() {
        WXActionSheet.ActionSheetBuilder actionSheetBuilder = WXActionSheet.createBuilder(this);
        // Items are listed in display order, and onItemClick tells them apart only by position.
        List<Map<String, Object>> menus = new ArrayList<Map<String, Object>>();
        Map<String, Object> okItem = new HashMap<>();
        Map<String, Object> aboutItem = new HashMap<>();
        okItem.put("type", 1);
        okItem.put("message", getResources().getString(R.string.mpweex_cancel));

        aboutItem.put("type", 0);
        aboutItem.put("message", getResources().getString(R.string.mpweex_option_menu_about, mParams.getString("mininame")));
        // The about item is always first, at position 0.
        menus.add(aboutItem);
        // For this id only the about and cancel items are offered.
        if ("MPAAABbIOm47QOm36thkOc".equals(getMPID())) {
            //无需操作
        } else {
            // In verify mode or for the debug mpid: refresh at position 1, console at position 2.
            if (mIsVerifyMode || "com.belvabex.zq.online.debug".equals(getMPID())) {
                Map<String, Object> refreshItem = new HashMap<>();
                refreshItem.put("type", 0);
                refreshItem.put("message", getResources().getString(R.string.mpweex_refresh));
                menus.add(refreshItem);
                Map<String, Object> jsconsoleItem = new HashMap<>();
                jsconsoleItem.put("type", 0);
                // The label shows the action a tap will take, based on the current console state.
                if (jsConsoleOpen) {
                    jsconsoleItem.put("message", getResources().getString(R.string.mpweex_jsconsole_close));
                } else {
                    jsconsoleItem.put("message", getResources().getString(R.string.mpweex_jsconsole_open));
                }
                menus.add(jsconsoleItem);
            } else {
                Map<String, Object> add2MPItem = new HashMap<>();
                // isower 0 (or missing) offers adding, anything else offers removal, at position
                // 1.
                if (MPWeexUtils.getIntOptionOrDef(mParams, "isower", 0) == 0) {
                    add2MPItem.put("type", 0);
                    add2MPItem.put("message", getResources().getString(R.string.mpweex_option_menu_addto_mp));
                } else {
                    add2MPItem.put("type", 0);
                    add2MPItem.put("message", getResources().getString(R.string.mpweex_option_menu_removefrom_mp));
                }
                menus.add(add2MPItem);
                //分享功能要启用添加在添加到小程序下面
                try {
                    // Share items appear only once getShareInfo has configured sharing and WeChat
                    // is installed; a NameNotFoundException leaves them out. Chat is at 2 and
                    // moments at 3.
                    if (shareConfigured && WeChatInstallChecker.isWeChatInstalled(this)) {
                        Map<String, Object> shareItem = new HashMap<>();
                        Map<String, Object> shareCircleItem = new HashMap<>();
                        shareItem.put("type", 0);
                        shareItem.put("message", getResources().getString(R.string.mpweex_share_to_wechat));
                        menus.add(shareItem);
                        shareCircleItem.put("type", 0);
                        shareCircleItem.put("message", getResources().getString(R.string.mpweex_share_to_wechat_moments));
                        menus.add(shareCircleItem);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                }
            }
        }
        // Cancel is always last.
        menus.add(okItem);
        actionSheetBuilder.items = menus;
        actionSheetBuilder.listener = new WXActionSheet.ActionListener() {
            @Override
            public void onItemClick(int position, String text) {
                switch (position) {
                    case 0: {
                        // Opens the about page with a fixed purple theme and white tint; the
                        // object returned by prepareParams gets the fixed about id as its mpid.
                        Intent intent = new Intent(WXAbstractActivity.this, WXMpAboutActivity.class);
                        JSONObject aboutParams = new JSONObject();
                        aboutParams.put("title", " ");
                        aboutParams.put("page", "/about.js");
                        JSONObject theme = new JSONObject();
                        theme.put("navBarBgColor", "#FF584FC0");
                        theme.put("statusBarBgColor", "#FF584FC0");
                        theme.put("navBarTintColor", "#FFFFFFFF");
                        aboutParams.put("themepar", theme);
                        MPWeexUtils.prepareParams(intent, mParams, aboutParams).put("mpid", "MPAAABbIOm47QOm36thkOc");
                        startActivity(intent);
                        break;
                    }
                    case 1: {
                        // The same mode test as the menu building picks which action position 1
                        // stands for.
                        if (mIsVerifyMode || "com.belvabex.zq.online.debug".equals(getMPID())) {
                            if (null != mWeexView) {
                                mWeexView.refresh();
                            }
                        } else {
                            updateIsOwer();
                        }
                        break;
                    }
                    case 2: {
                        if (mIsVerifyMode || "com.belvabex.zq.online.debug".equals(getMPID())) {
                            toggleJSConsole();
                        } else {
                            // share to a WeChat chat
                            shareWithImage(0);
                        }
                        break;
                    }
                    case 3: {
                        // share to WeChat moments
                        shareWithImage(1);
                        break;
                    }
                    default: {
                        break;
                    }

                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onInput(String text) {

            }
        };
        // Kept so onDestroy can close it while it is showing.
        mActionSheet = actionSheetBuilder.show();
    }

    protected void toggleJSConsole() {
        // Flips the state only when the console views exist, so the menu label cannot drift from
        // the visibility.
        if (null != mJSLogRoot) {
            jsConsoleOpen = !jsConsoleOpen;
            mJSLogRoot.setVisibility(jsConsoleOpen ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Whether the JS console is showing; starts closed.
     */
    private boolean jsConsoleOpen = false;

    /**
     * Reads the live mParams, so the value follows the server info after onLoadMpInfoFinished.
     */
    public String getMPID() {
        return mParams.getString("mpid");
    }

    @Override
    public boolean onRenderPreStart() {
        return false;
    }

    @Override
    public boolean onRenderStarted() {
        return false;
    }

    @Override
    public boolean onException(WXSDKInstance instance, String errCode, String msg) {
        return false;
    }

    @Override
    public boolean onRenderSuccess() {
        return false;
    }

    @Override
    public boolean onRefreshSuccess() {
        return false;
    }

    @Override
    public void apiExceptionReload() {
        loadMpInfo();
    }

    /**
     * Posted with runOnUiThread so the network callbacks in updateIsOwer can call it.
     */
    private void showToast(final int icon, final String position, final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WXDialogProxy.createToastAndShow(WXAbstractActivity.this, icon, position, message);
            }
        });
    }

    /**
     * Asks the server to flip ownership; the toast and MPActivityStack.updateIsOwer choose their
     * branch from the isower value read when the response arrives.
     */
    public void updateIsOwer() {
        //开始跟后台设置是否是我的小程序的标志
        MPWeexSDK.ResponseCallback responseCallback;
        responseCallback = new MPWeexSDK.ResponseCallback() {
            @Override
            public void onResponse(final boolean success, int code, Object data, Map<String, String> headers) {
                if (!success || !(data instanceof JSONObject)) {
                    // On failure the message depends on the attempted direction: add failed when
                    // isower was 0, delete failed otherwise.
                    if (MPWeexUtils.getIntOptionOrDef(mParams, "isower", 0) == 0) {
                        showToast(0, "bottom", getString(R.string.mpweex_add_fail));
                    } else {
                        showToast(0, "bottom", getString(R.string.mpweex_delete_fail));
                    }
                } else {
                    if (MPWeexUtils.getIntOptionOrDef(mParams, "isower", 0) == 0) {
                        // On success the new flag is pushed for this mpid through MPActivityStack.
                        MPActivityStack.updateIsOwer(mParams.getString("mpid"), 1);
                        showToast(0, "bottom", getString(R.string.mpweex_add_success));
                    } else {
                        MPActivityStack.updateIsOwer(mParams.getString("mpid"), 0);
                        showToast(0, "bottom", getString(R.string.mpweex_delete_success));
                    }
                }
            }
        };

        // Request code 1 adds when isower is 0; code 2 removes otherwise.
        if (MPWeexUtils.getIntOptionOrDef(mParams, "isower", 0) == 0) {
            MPApiClient.getInstance().changeOwnership(mParams.getString("mpid"), 1, responseCallback);
        } else {
            MPApiClient.getInstance().changeOwnership(mParams.getString("mpid"), 2, responseCallback);
        }
    }

    public void updateIsOwer(int isower) {
        // Only updates mParams, so the next option menu shows the matching add or remove label.
        mParams.put("isower", isower);
    }

    public IWXWebViewAdapter getWebViewAdapter() {
        return webViewAdapter;
    }

    /**
     * Reaches the container only if called before onCreate runs setupWeexContainer.
     */
    public void setWebViewAdapter(IWXWebViewAdapter webViewAdapter) {
        this.webViewAdapter = webViewAdapter;
    }

    /**
     * The listener receives activity results and permission results.
     */
    public void setWebViewListener(WebViewListener webViewListener) {
        this.webViewListener = webViewListener;
    }

    public void delayFinish() {
        // Finishes after 2000 ms on the handler created in onCreate.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2000);
    }

@Override
public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        }

private void shareWithImage(final int scene) {
        // Without a share URL only a toast is shown.
        if (TextUtils.isEmpty(shareUrl)) {
        WXDialogProxy.createToastAndShow(this, 0, "bottom", getString(R.string.mpweex_no_link_to_share));
        return;
        }
        // A cached logo is reused; otherwise the logo is fetched once before sharing.
        if (null != shareBitmap) {
        doShare(scene);
        } else {
        String url = "mposs://" + mParams.getString("logo");
        Uri uri = Uri.parse(url);
        Uri imageUri = MPWeexSDK.getInstance().processMPWeexUriAdapter(null, null, "image", uri);
        IWXImgLoaderAdapter adapter = WXSDKManager.getInstance().getIWXImgLoaderAdapter();
        if (null != adapter) {
        WXImageStrategy str = new WXImageStrategy();
        str.setImageDownloadListener(new WXImageStrategy.ImageDownloadListener() {
@Override
public void onImageFinish(String url, Bitmap result, boolean success, Map extra) {
        // If a bitmap was cached meanwhile, this callback shares nothing, so one share request
        // never leads to two shares.
        if (null != shareBitmap) {
        return;
        }
        // A failed download leaves shareBitmap null and still shares, without an image.
        if (success) {
        shareBitmap = result;
        }
        doShare(scene);
        }
        });
        adapter.downloadImage(this, imageUri.toString(), WXImageQuality.AUTO, str);
        } else {
        doShare(scene);
        }
        }
        }

private void doShare(final int scene) {
        // Title and description come from mininame and mpdesc; scene 0 is a chat and 1 is moments,
        // as chosen in the menu.
        String title = mParams.getString("mininame");
        String desc = mParams.getString("mpdesc");
        shareAdapter.shareWebToWeChat(
        this, shareUrl, title, desc,
        shareBitmap,
        scene, new IWeChatShareAdapter.IWeChatShareListener() {
@Override
public void onSuccess(JSONObject result) {

        }

@Override
public void onFail(JSONObject result) {
        // Only failures are reported to the user; success is silent.
        WXDialogProxy.createToastAndShow(WXAbstractActivity.this, 0, "bottom", getString(R.string.mpweex_share_failed));
        }
        });
        }

protected void getShareInfo() {
        // The debug mpid never gets share support.
        if ("com.belvabex.zq.online.debug".equals(getMPID())) {
        return;
        }
        // Pages other than the index page use the WeChat keys already in mParams; the index page
        // fetches them.
        boolean isIndexPage = this.getIntent().getBooleanExtra("isIndexPage", false);
        if (!isIndexPage) {
        if (shareAdapter != null) {
        // Marked configured whenever an adapter exists, even if the key in mParams is empty.
        shareConfigured = true;
        shareAdapter.initConfig(mParams.getString("wx_appkey"), mParams.getString("wx_appsecret"));
        }
        // An already known share URL is kept.
        if (TextUtils.isEmpty(shareUrl)) {
        shareUrl = mParams.getString("wx_shareurl");
        }
        } else {
        MPApiClient.getInstance().getShareInfo(getMPID(), new MPWeexSDK.ResponseCallback() {
@Override
public void onResponse(boolean success, final int code, final Object data, final Map<String, String> headers) {
        // A failed fetch leaves sharing unconfigured.
        if (!success || !(data instanceof JSONObject)) {
        return;
        }
        JSONObject mpInfoJson = (JSONObject) data;
        String weChatAppKey = mpInfoJson.getString("wx_appkey");
        String weChatSecret = mpInfoJson.getString("wx_appsecret");
        // The URL and keys are stored even when empty, so an empty URL here makes later shares
        // show the no-link toast.
        shareUrl = mpInfoJson.getString("wx_shareurl");
        mParams.put("wx_appkey", weChatAppKey);
        mParams.put("wx_appsecret", weChatSecret);
        mParams.put("wx_shareurl", shareUrl);
        // Without an app key the adapter is not configured and the share items stay hidden.
        if (TextUtils.isEmpty(weChatAppKey)) {
        return;
        }
        if (null != shareAdapter) {
        shareConfigured = true;
        shareAdapter.initConfig(weChatAppKey, weChatSecret);
        }
        }
        });
        }
        }

protected void checkCoupon() {
        // Only activity launches with "isactivity" equal to 1 check for a coupon.
        if (activityMode != 1) {
        return;
        }
        MPApiClient.getInstance().getActivityInfo(activityInfo.getIntValue("activityid"), new MPWeexSDK.ResponseCallback() {
@Override
public void onResponse(boolean success, final int code, final Object data, final Map<String, String> headers) {
        // Any successful response with non-null data shows the dialog; the data itself is not
        // read.
        if (!success || null == data) {
        return;
        }
        runOnUiThread(new Runnable() {
@Override
public void run() {
        showCouponDialog();
        }
        });
        }
        });
        }

private void showCouponDialog() {
        // The dialog is built from the launch activityinfo and kept in the field so onPause can
        // dismiss it.
        couponDialog = WXCouponDialog.newInstance(activityInfo);
        couponDialog.setOnReceiveClickListener(new WXCouponDialog.OnReceiveClickListener() {
@Override
public void onReceiveCoupon(int couponid) {
        MPApiClient.getInstance().receiveCoupon(couponid, new MPWeexSDK.ResponseCallback() {
@Override
public void onResponse(final boolean success, final int code, final Object data, final Map<String, String> headers) {
        runOnUiThread(new Runnable() {
@Override
public void run() {
        // A success with data opens the wallet and shows the coupon value after 2000 ms.
        if (success) {
        if (data != null) {
        // The data is turned back into text and parsed, so any object whose text is JSON works;
        // couponvalue is read as an int.
        final JSONObject couponInfo = JSONObject.parseObject(data.toString());
        int delay = 2000;
        new Handler(Looper.getMainLooper()).postDelayed(
        new Runnable() {
@Override
public void run() {
        couponDialog.openWallet();
        couponDialog.setMoney(couponInfo.getIntValue("couponvalue"));
        }
        }, delay);
        return;
        }
        }
        // A failure or empty data toggles the dialog after the same 2000 ms delay.
        int delay = 2000;
        new Handler(Looper.getMainLooper()).postDelayed(
        new Runnable() {
@Override
public void run() {
        couponDialog.openOrClose();
        }
        }, delay);
        }
        });
        }
        });
        }

@Override
public void onDismiss() {
        }
        });
        couponDialog.show(getSupportFragmentManager(), WXCouponDialog.class.getSimpleName());
        }

@Override
public void onJsLog(final int level, final String message) {
        runOnUiThread(new Runnable() {
@Override
public void run() {
        if (null != mJSLogTextView) {
        StringBuilder sb = new StringBuilder();
        // INFO, WARN and ERROR get their own prefix; every other level, VERBOSE and ASSERT
        // included, is shown as DEBUG.
        switch (level) {
        case Log.INFO: {
        sb.append("INFO: ");
        break;
        }
        case Log.WARN: {
        sb.append("WARN: ");
        break;
        }
        case Log.ERROR: {
        sb.append("ERROR: ");
        break;
        }
        default: {
        sb.append("DEBUG: ");
        break;
        }
        }
        // Each entry becomes one line; Log.WARN with "x" appends "WARN: x\n".
        sb.append(message).append('\n');
        mJSLogTextView.append(sb.toString());
        }
        }
        });
        }
}
