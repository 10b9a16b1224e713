/*
 * Runs an mp game page in a Weex activity whose web view adapter serves game resources from local
 * storage. Requests under a fixed game host whose path has no ".." segment are answered from files
 * under the baseUrl parameter: .js files go through the SDK's mpk loader with the cryptokey
 * parameter, and other files are read straight from disk. The isIndexPage intent extra, read in
 * setupWeexContainer, decides whether full mp info is loaded, access reported, the back item
 * hidden and the coupon checked, and which exit transition finish uses. setupTheme tints the menu
 * views and passes the theme on to the Weex view.
 */
package com.belvabex.zq.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.belvabex.zq.MPWeexSDK;
import com.belvabex.zq.R;
import com.belvabex.mpweex.util.MPActivityStack;
import com.belvabex.mpweex.util.MPApiClient;
import com.belvabex.mpweex.util.MPWeexUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Map;

import org.apache.weex.adapter.IWXWebViewAdapter;
import org.apache.weex.dom.CSSShorthand;

public class WXGameActivity extends WXAbstractActivity {

    /**
     * Read from the isIndexPage intent extra in setupWeexContainer, defaulting to false.
     */
    private boolean isIndexPage;

    @Override
    protected int getContentView() {
        return R.layout.mpweex_game;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read after super.onCreate returns; the flag is assigned only in setupWeexContainer.
        if (isIndexPage) {
            hideNavBarBackItem();
            checkCoupon();
        }
        getShareInfo();
    }

    @Override
    protected void beforeSetContentView() {
        super.beforeSetContentView();
        setWebViewAdapter(new IWXWebViewAdapter() {

            // Annotated as a JavaScript interface so that, where this adapter is exposed to page
            // script, the page can close the activity.
            @Override
            @JavascriptInterface
            public void finish() {
                WXGameActivity.this.finish();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                Uri localUri = Uri.parse(url);
                // Only requests under the fixed game host whose path has no ".." segment are
                // served here; anything else, or a resource that can't be opened, returns null.
                if (url.startsWith("https://mpweex.game.belvabex.com/") && isContainedPath(localUri.getPath())) {
                    if (url.endsWith(".js")) {
                        // The request path is appended to baseUrl, so path /js/main.js under
                        // baseUrl /data/game gives /data/game/js/main.js.
                        String bundleUrl = mParams.getString("baseUrl") + localUri.getPath();
                        // Scripts are opened through the mpk loader with the cryptokey parameter,
                        // and a null stream falls through to the final return null.
                        InputStream is = MPWeexSDK.getInstance().getMpkLoader().openStream(bundleUrl, mParams.getString("cryptokey"));
                        if (is != null) {
                            // The MIME type comes from the URL's extension and may be null for an
                            // unknown one, while UTF-8 is declared for every resource.
                            return new WebResourceResponse(getMimeType(url),"UTF-8", is);
                        }
                    } else {
                        // Non-script resources are read as plain files at baseUrl plus the path.
                        InputStream re = openLocalStream(localUri);
                        if (re != null) {
                            return new WebResourceResponse(getMimeType(url),"UTF-8", re);
                        }
                    }
                }
                return null;
            }

        });
    }

    /**
     * Rejects a null path or any path containing a ".." segment. For example, "/a/../b" splits
     * into "", "a", "..", "b" and fails, while "/a/..b" passes.
     */
    private static boolean isContainedPath(String path) {
        if (path == null) {
            return false;
        }
        for (String segment : path.split("/")) {
            if ("..".equals(segment)) {
                return false;
            }
        }
        return true;
    }

    private FileInputStream openLocalStream(Uri localUri) {
        // Checked again here so the method refuses such paths on its own and not only when called
        // from shouldInterceptRequest.
        if (!isContainedPath(localUri.getPath())) {
            return null;
        }
        try {
            String bundleUrl = mParams.getString("baseUrl") + localUri.getPath();
            return new FileInputStream(bundleUrl);
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    private static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (!TextUtils.isEmpty(extension)) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            // The extension is lowercased before lookup, and a missing or unknown extension yields
            // null.
            type = mime.getMimeTypeFromExtension(extension.toLowerCase());
        }
        return type;
    }

    @Override
    protected View setupRightMenu() {
        View view = super.setupRightMenu();
        // The menu is placed in the root layout at the top right, with the mpweex_space16
        // dimension as its top and right margin.
        float margin = getResources().getDimension(R.dimen.mpweex_space16);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.topMargin = layoutParams.rightMargin = (int) margin;
        view.setLayoutParams(layoutParams);
        RelativeLayout rootView = (RelativeLayout) findViewById(R.id.mpweexRootView);
        rootView.addView(view);
        return view;
    }

    @Override
    protected synchronized ColorStateList getToolbarTintColor(JSONObject options, boolean isReset) {
        // The tint list is cached and rebuilt only when none exists or isReset is true; setupTheme
        // here always passes false, so later themes reuse the first list.
        if (mToolbarTintColor == null || isReset) {
            int[][] stateList = new int[][]{
                    new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, // pressed,
                    new int[]{android.R.attr.state_enabled}
            };
            int color = MPWeexUtils.getColorOptionOrDef(options, "navBarTintColor", "#DFFFFFFF");
            // The pressed state keeps the RGB and ANDs the alpha with 0x9F, so the default
            // 0xDFFFFFFF becomes 0x9FFFFFFF and opaque 0xFF123456 becomes 0x9F123456.
            int[] colorList = new int[]{
                    color & 0x9FFFFFFF, color
            };
            mToolbarTintColor = new ColorStateList(stateList, colorList);
        }
        return mToolbarTintColor;
    }

    @Override
    public void setupTheme(JSONObject themeParams, boolean force) {
        // With force, the new keys are merged into mThemeParams and the merged map is stored back
        // in mParams as themepar; without force, only the views are restyled.
        if (force) {
            for (String key : themeParams.keySet()) {
                mThemeParams.put(key, themeParams.get(key));
            }
            mParams.put("themepar", mThemeParams);
        }
        if (mLeftIcon != null) {
            mLeftIcon.setSupportImageTintList(getToolbarTintColor(themeParams, false));
        }
        if (mOptionView != null) {
            mOptionView.setSupportImageTintList(getToolbarTintColor(themeParams, false));
        }
        if (mCloseView != null) {
            mCloseView.setSupportImageTintList(getToolbarTintColor(themeParams, false));
        }
        //menu item background
        if (mMenuRootDrawable != null) {
            mMenuRootDrawable.setColor(MPWeexUtils.getColorOptionOrDef(themeParams, "navBarRightBgColor", "#2F000000"));
            int borderWidth = MPWeexUtils.getIntOptionOrDef(themeParams, "navBarRigntBorderWidth", 0);
            // A positive width uses the configured border color; otherwise the border gets width 2
            // and color 0, which is fully transparent.
            if (borderWidth > 0) {
                mMenuRootDrawable.setBorderWidth(CSSShorthand.EDGE.ALL, borderWidth);
                mMenuRootDrawable.setBorderColor(CSSShorthand.EDGE.ALL, MPWeexUtils.getColorOptionOrDef(themeParams, "navBarRigntBorderColor", "#6F000000"));
            } else {
                mMenuRootDrawable.setBorderWidth(CSSShorthand.EDGE.ALL, 2);
                mMenuRootDrawable.setBorderColor(CSSShorthand.EDGE.ALL, 0);
            }
        }
        //menu item split drawable
        if (mSplitDrawable != null) {
            mSplitDrawable.setColor(MPWeexUtils.getColorOptionOrDef(themeParams, "navBarRightSplitColor", "#9FFFFFFF"));
        }
        if (mWeexView != null) {
            // The theme is passed on to the embedded Weex view last.
            mWeexView.setupTheme(themeParams);
        }
    }

    @Override
    protected void loadMpInfo() {
        // Full mp info is loaded only for a non-verify index page. Otherwise verify mode loads the
        // package and other pages load the page directly, and nothing loads without a Weex view.
        if (!mIsVerifyMode && isIndexPage) {
            super.loadMpInfo();
        } else if (mWeexView != null) {
            if (mIsVerifyMode) {
                mWeexView.loadMpk();
            } else {
                mWeexView.loadPage();
            }
        }
    }

    @Override
    protected void onLoadMpInfoFinished(final boolean success, final int statusCode, final Object response, final Map<String, String> headers) {
        super.onLoadMpInfoFinished(success, statusCode, response, headers);
        // report the opened mp and keep its unique sequence
        if (!mIsVerifyMode && isIndexPage && success && response instanceof JSONObject) {
            if (!"com.belvabex.zq.online.debug".equals(getMPID()) && MPWeexSDK.getInstance().isOpenAccountOK()) {
                MPApiClient.getInstance().recordMPAccess(getMPID(), 1, null, new MPWeexSDK.ResponseCallback() {
                    @Override
                    public void onResponse(final boolean success, final int statusCode, final Object response, final Map<String, String> headers) {
                        if (success && response instanceof JSONObject) {
                            JSONObject res = (JSONObject) response;
                            // The returned uniquesequence is stored against this mp's id in
                            // MPActivityStack.
                            String sequence = res.getString("uniquesequence");
                            MPActivityStack.updateUniqueSequence(getMPID(), sequence);
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void setupWeexContainer() {
        super.setupWeexContainer();
        // The flag is read after the base setup, and hideNavBar is dropped from mParams so that
        // option doesn't apply to this activity.
        isIndexPage = getIntent().getBooleanExtra("isIndexPage", false);
        mParams.remove("hideNavBar");
    }

    /**
     * Left empty without calling super, so the base class's left menu setup, like its toolbar
     * setup below, does not run here.
     */
    @Override
    protected void setupLeftMenu() {

    }

    @Override
    protected void setupToolbar() {

    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        // Forward navigation slides the new screen in from the right, matching startActivity
        // below.
        overridePendingTransition(R.anim.mpweex_slide_right_in, R.anim.mpweex_slide_left_out);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.mpweex_slide_right_in, R.anim.mpweex_slide_left_out);
    }

    @Override
    public void finish() {
        super.finish();
        // Index pages leave with a scale and bottom-out transition, while other pages slide out to
        // the right.
        if (isIndexPage) {
            overridePendingTransition(R.anim.mpweex_scale_in, R.anim.mpweex_bottom_out);
        } else {
            overridePendingTransition(R.anim.mpweex_slide_left_in, R.anim.mpweex_slide_right_out);
        }
    }
}
