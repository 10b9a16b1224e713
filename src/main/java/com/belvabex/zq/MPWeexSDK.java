/*
 * Provides one shared entry point that starts the Weex engine with custom options and native
 * modules, sets up a white-box crypto SDK, and opens mini-program pages in host activities.
 * initialize runs WXSDKEngine setup and module registration and then calls setup, which creates
 * the white box, MpkLoader and OssUtil, restores the saved login from Weex storage and starts
 * SdkInitTask. That task configures the OSS client and caches the system mini-program info and
 * share info. The jumpTo methods build a JSON params object plus intent extras for WXPageActivity,
 * WXGameActivity or WXHostActivity, and detour through tryJumpToWxmp when the description mentions
 * "wxmp". Account state (unionId, salt, cryptoKey, platformUid) is filled by syncAccount or
 * restoreLoginState, persisted under "logined_user", cleared by onLogout, and used by sign.
 */
package com.belvabex.zq;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.belvabex.zq.adapter.IWXUserInfoAdapter;
import com.belvabex.zq.adapter.IWeChatShareAdapter;
import com.belvabex.zq.mis.storage.StoragePaths;
import com.belvabex.zq.model.MPWeexInfoModel;
import com.belvabex.zq.module.actionsheet.WXActionSheetModule;
import com.belvabex.zq.module.areapicker.WXAreaPickerModule;
import com.belvabex.zq.module.battery.WXBatteryModule;
import com.belvabex.zq.module.chooseaddress.WXChooseAddressModule;
import com.belvabex.zq.module.communication.WXCallModule;
import com.belvabex.zq.module.communication.WXEmailModule;
import com.belvabex.zq.module.communication.WXSmsModule;
import com.belvabex.zq.module.crypto.WXCryptoModule;
import com.belvabex.zq.module.fileupload.WXFileUploadModule;
import com.belvabex.zq.module.geo.WXGeoModule;
import com.belvabex.zq.module.locale.WXLocaleModule;
import com.belvabex.zq.module.mappicker.WXMapPickerModule;
import com.belvabex.zq.module.navigator.WXNavigatorModule;
import com.belvabex.zq.module.network.WXNetworkModule;
import com.belvabex.zq.module.photopicker.WXPhotoPickerModule;
import com.belvabex.zq.module.photopreview.WXPhotoPreviewModule;
import com.belvabex.zq.module.picker.WXPickerModule;
import com.belvabex.zq.module.qrcode.WXQRCodeModule;
import com.belvabex.zq.module.scan.WXScanModule;
import com.belvabex.zq.module.screen.WXScreenModule;
import com.belvabex.zq.module.sensor.WXAccelerometerModule;
import com.belvabex.zq.module.sensor.WXCompassModule;
import com.belvabex.zq.module.sensor.WXLightModule;
import com.belvabex.zq.module.sensor.WXProximityModule;
import com.belvabex.zq.module.sys.WXSysModule;
import com.belvabex.zq.module.vibration.WXVibrationModule;
import com.belvabex.zq.module.volume.WXVolumeModule;
import com.belvabex.zq.proxy.WXDialogProxy;
import com.belvabex.zq.ui.WXCouponDialog;
import com.belvabex.zq.ui.WXGameActivity;
import com.belvabex.zq.ui.WXHostActivity;
import com.belvabex.zq.ui.WXPageActivity;
import com.belvabex.mpweex.util.MPApiClient;
import com.belvabex.mpweex.util.MPWeexUtils;
import com.belvabex.mpweex.util.MpkLoader;
import com.belvabex.mpweex.util.OssUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import net.galdaza.yicrypto.YiCrypto;
import net.galdaza.yicrypto.YiCryptoErrorCode;
import net.galdaza.yicrypto.YiCryptoException;
import net.galdaza.yicrypto.YiCryptoKey;
import net.galdaza.yicrypto.YiWhiteBox;

import org.apache.weex.InitConfig;
import org.apache.weex.WXSDKEngine;
import org.apache.weex.WXSDKInstance;
import org.apache.weex.WXSDKManager;
import org.apache.weex.appfram.storage.IWXStorageAdapter;
import org.apache.weex.utils.WXLogUtils;

/**
 * The constructor is private and the single instance is created eagerly in the static field, so
 * every caller shares the same fields through getInstance.
 */
public class MPWeexSDK {

    /**
     * Serves as the mpid for host pages opened by jumpToPage, as the id for the mini-program info
     * and share info requests, and as the storage key under "mpweex" where the fetched info is
     * cached.
     */
    public final static String SYSTEM_MPID = "MPAAABbIOm47QOm36thkOc";

    public final static String PAYDEMO_MPID = "MPAAABbdzoiyVwAVWB_Qm4";

    public final static String ONLINE_DEBUG_MPID = "com.belvabex.zq.online.debug";

    public final static String MAINTAIN_EXCEPTION = "MAINTAIN_EXCEPTION";
    public final static String API_EXCEPTION = "API_EXCEPTION";

    /**
     * Request code passed to startActivityForResult when jumpToPage is called with useResult set
     * to true.
     */
    public final static int MPPAGE_FOR_RESULT_REQCODE = 257;

    private static MPWeexSDK instance = new MPWeexSDK();
    /**
     * Stays null until YiCrypto.setupSDK returns true in setup; jumpToPage and clearCache skip
     * their loader work while it is null.
     */
    private MpkLoader mpkLoader = null;
    /**
     * Package-private so SdkInitTask can assign ossClient and bucketName on it from the background
     * thread; it is null until setup succeeds.
     */
    OssUtil ossUtil;

    private String basePath = null;
    private String appId = null;
    private String unionId = null;
    private String platformUid = null;
    /**
     * Decrypted through the white box from the stored or synced user info; isOpenAccountOK and
     * isLogined require it together with unionId and cryptoKey.
     */
    private byte[] salt = null;
    private String weexProvider = null;

    /**
     * Created in setup from the "mpweex.bmp" asset; sign, getConfig, genPayToken and the salt and
     * key decryption all go through it.
     */
    private YiWhiteBox whiteBox = null;
    private YiCryptoKey cryptoKey = null;

    /**
     * Starts at -2 before initialize, is 1 while initialization runs, 0 once the system
     * mini-program info request has answered, and -1 after any failure.
     */
    private int sdkInitResult = -2;

    /**
     * Static fallback name, filled from a string resource in initialize and returned by
     * getSystemMPName when no system info is cached.
     */
    private static String defaultMpName = "";

    /**
     * Logo returned by getSystemMPIcon when no cached system mini-program info exists.
     */
    private static final String DEFAULT_LOGO = "images/AAFViQAAAXF9AHUYAAI";

    private MPWeexSDK() {
    }

    public static MPWeexSDK getInstance() {
        return instance;
    }

    /**
     * Sets the state to 1 first so getSDKInitResult reports in-progress while the rest runs; any
     * exception thrown here or inside WXSDKEngine.initialize turns it to -1, and setup handles its
     * own failures the same way.
     */
    public void initialize(Application application, InitConfig config, boolean debug) {
        try {
            sdkInitResult = 1;
            WXLogUtils.d("mpweex", "start initialize");
            WXSDKEngine.initialize(application, config);

            // Reads the app's own package info so the app label and version code can be exposed to
            // Weex pages as custom options.
            PackageInfo packageInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            WXSDKEngine.addCustomOptions("appName", packageInfo.applicationInfo.loadLabel(application.getPackageManager()).toString());
            // getLongVersionCode exists only from API 28; older devices fall back to the int
            // versionCode field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) { // 28
                WXSDKEngine.addCustomOptions("appVersionCode", String.valueOf(packageInfo.getLongVersionCode()));
            } else {
                WXSDKEngine.addCustomOptions("appVersionCode", String.valueOf(packageInfo.versionCode));
            }
            WXSDKEngine.addCustomOptions("appGroup", "com.belvabex.zq");

            // Each call binds the module name that Weex pages use to the native class that
            // implements it; the list must be complete before any page runs.
            WXSDKEngine.registerModule("actionSheet", WXActionSheetModule.class);
            WXSDKEngine.registerModule("vibration", WXVibrationModule.class);
            WXSDKEngine.registerModule("volume", WXVolumeModule.class);
            WXSDKEngine.registerModule("battery", WXBatteryModule.class);
            WXSDKEngine.registerModule("screen", WXScreenModule.class);
            WXSDKEngine.registerModule("qrcode", WXQRCodeModule.class);
            WXSDKEngine.registerModule("scan", WXScanModule.class);
            WXSDKEngine.registerModule("geo", WXGeoModule.class);
            WXSDKEngine.registerModule("call", WXCallModule.class);
            WXSDKEngine.registerModule("sms", WXSmsModule.class);
            WXSDKEngine.registerModule("email", WXEmailModule.class);
            WXSDKEngine.registerModule("compass", WXCompassModule.class);
            WXSDKEngine.registerModule("accelerometer", WXAccelerometerModule.class);
            WXSDKEngine.registerModule("light", WXLightModule.class);
            WXSDKEngine.registerModule("proximity", WXProximityModule.class);
            WXSDKEngine.registerModule("network", WXNetworkModule.class);
            WXSDKEngine.registerModule("crypto", WXCryptoModule.class);
            WXSDKEngine.registerModule("picker", WXPickerModule.class);
            WXSDKEngine.registerModule("navigator", WXNavigatorModule.class);
            WXSDKEngine.registerModule("locale", WXLocaleModule.class);
            WXSDKEngine.registerModule("areapicker", WXAreaPickerModule.class);
            WXSDKEngine.registerModule("mappicker", WXMapPickerModule.class);
            WXSDKEngine.registerModule("photopicker", WXPhotoPickerModule.class);
            WXSDKEngine.registerModule("photopreview", WXPhotoPreviewModule.class);
            WXSDKEngine.registerModule("fileupload", WXFileUploadModule.class);
            WXSDKEngine.registerModule("chooseaddress", WXChooseAddressModule.class);
            WXSDKEngine.registerModule("sys", WXSysModule.class);
            WXLogUtils.d("mpweex", "registerModule finished");

            // Derived from the package name at runtime, so each host app gets its own provider
            // authority; getWeexProvider returns this value.
            weexProvider = application.getPackageName() + ".weex.provider";
            defaultMpName = application.getResources().getString(R.string.mpweex_mp);
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

            // Runs last, after the engine is initialized, because setup reads the engine's storage
            // adapter to restore the login and stores the remote info through it.
            setup(application, debug);
        } catch (Exception e) {
            WXLogUtils.e("mpweex", e);
            sdkInitResult = -1;
        }
    }

    /**
     * Convenience overload that packs the arguments into the params keys read by the main
     * jumpToMP, with no theme override and no page params.
     */
    public void jumpToMP(Activity activity, String mpId, String logo, int systemType,
                         int canOffline, String mpDesc) {
        JSONObject params = new JSONObject();
        params.put("mpid", mpId);
        params.put("logo", logo);
        params.put("canoffline", canOffline);
        params.put("systemtype", systemType);
        params.put("mpdesc", mpDesc);
        jumpToMP(activity, params, null, null);
    }

    /**
     * Also passes isactivity and activityinfo, which tryJumpToWxmp uses to decide whether to show
     * the coupon dialog before the jump.
     */
    public void jumpToMP(Activity activity, String mpId, String logo, int systemType,
                         int canOffline, String mpDesc,
                         int isActivity, JSONObject activityInfo) {
        JSONObject params = new JSONObject();
        params.put("mpid", mpId);
        params.put("logo", logo);
        params.put("systemtype", systemType);
        params.put("mpdesc", mpDesc);
        params.put("canoffline", canOffline);
        params.put("isactivity", isActivity);
        params.put("activityinfo", activityInfo);
        jumpToMP(activity, params, null, null);
    }

    /**
     * Returns silently on an empty mpid. canoffline defaults to 0 when absent, and then, if a
     * user-info adapter is registered and ensureLogged is false, a centered toast replaces the
     * jump; with no adapter there is no login check. A "wxmp" description is handed to
     * tryJumpToWxmp instead of opening a page. systemtype 2 opens WXGameActivity, and any other
     * value opens WXPageActivity.
     */
    public void jumpToMP(Activity activity, JSONObject params, JSONObject themePar, JSONObject pageParams) {
        String mpId = params.getString("mpid");
        int systemtype = params.getIntValue("systemtype");
        int canoffline = MPWeexUtils.getIntOptionOrDef(params, "canoffline", 0);
        if (TextUtils.isEmpty(mpId)) {
            return;
        }

        IWXUserInfoAdapter userAdapter = WXSDKManager.getInstance().getIWXUserInfoAdapter();
        if (canoffline == 0 && userAdapter != null && !userAdapter.ensureLogged(activity)) {
            WXDialogProxy.createToastAndShow(activity,
                    Toast.LENGTH_SHORT,
                    "center",
                    activity.getString(R.string.mpweex_login_first));
            return;
        }

        if (tryJumpToWxmp(activity,
                mpId,
                params.getString("mpdesc"),
                params.getIntValue("isactivity"), params.getJSONObject("activityinfo"))) {
            return;
        }

        Intent intent;
        if (systemtype == 2) {
            intent = new Intent(activity, WXGameActivity.class);
        } else {
            intent = new Intent(activity, WXPageActivity.class);
        }
        // Only the four whitelisted keys are copied from themePar, and they overwrite the same
        // keys in the caller's params object; for example, themePar {"title":"A","foo":1} adds
        // only title.
        if (null != themePar) {
            String[] allowConfigs = new String[]{"page", "title", "themepar", "hideNavBar"};
            for (String allowConfig : allowConfigs) {
                if (themePar.containsKey(allowConfig)) {
                    params.put(allowConfig, themePar.get(allowConfig));
                }
            }
        }
        intent.putExtra("isIndexPage", true);//是否是打开首页
        intent.putExtra("prepareParamsed", true);
        intent.putExtra("params", params);
        // pageParams always travels as a JSON string, "{}" when absent, so the receiving activity
        // always gets a parseable value.
        if (pageParams != null) {
            intent.putExtra("pageParams", pageParams.toJSONString());
        } else {
            intent.putExtra("pageParams", "{}");
        }
        activity.startActivity(intent);
        // The transition must be set right after startActivity for it to apply to this launch.
        activity.overridePendingTransition(R.anim.mpweex_bottom_in, R.anim.mpweex_scale_out);
    }

    /**
     * Opens a mini-program in verify mode from a model: fastjson's toJSON converts the bean into
     * the params object, and setupDefaultTheme adds the default theme keys. A "wxmp" description
     * still goes to tryJumpToWxmp first, with the coupon flow turned off by passing 0 and null.
     */
    public void jumpToVerify(Activity activity, MPWeexInfoModel info) {
        if (tryJumpToWxmp(activity,
                info.getMpid(),
                info.getMpdesc(),
                0, null)) {
            return;
        }
        JSONObject params = (JSONObject) JSONObject.toJSON(info);
        MPWeexUtils.setupDefaultTheme(params);
        Intent intent;
        // getSystemtype returns a boxed value, so the null check comes first to avoid an unboxing
        // NullPointerException; null and any value other than 2 open WXPageActivity.
        if (null != info.getSystemtype() && info.getSystemtype() == 2) {
            intent = new Intent(activity, WXGameActivity.class);
        } else {
            intent = new Intent(activity, WXPageActivity.class);
        }
        intent.putExtra("isIndexPage", true);//是否是打开首页
        intent.putExtra("isVerifyMode", true);//是否是校验模式
        intent.putExtra("prepareParamsed", true);//是否已预先处理参数
        intent.putExtra("params", params);
        intent.putExtra("pageParams", "{}");
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.mpweex_bottom_in, R.anim.mpweex_scale_out);
    }

    /**
     * Records the access first and jumps only inside the callback, whatever succeeded reports, so
     * a failed record never blocks the jump; the progress dialog passed in is dismissed after the
     * jump call.
     */
    private void fetchAndJumpToWXMP(Activity activity, String mpId, String appKey, String userName, String path, Dialog dialog) {
        MPApiClient.getInstance().recordMPAccess(mpId, 1, null, new ResponseCallback() {
            @Override
            public void onResponse(boolean succeeded, int count, Object response, Map<String, String> headers) {
                MPWeexUtils.jumpToWXMP(activity,
                        appKey, userName,
                        path, 0, "");
                dialog.dismiss();
            }
        });
    }

    /**
     * The cast needs an AppCompatActivity, which tryJumpToWxmp checks before it routes here.
     * Receiving a coupon calls receiveCoupon and updates the dialog, and dismissing the dialog
     * always proceeds to fetchAndJumpToWXMP with a fresh progress dialog, so the jump happens
     * whether or not a coupon was received.
     */
    private void showCouponDialog(Activity activity, String mpId, String appKey, String userName, String path,
                                  JSONObject activityinfo) {
        WXCouponDialog dialog = WXCouponDialog.newInstance(activityinfo);
        dialog.setOnReceiveClickListener(new WXCouponDialog.OnReceiveClickListener() {
            @Override
            public void onReceiveCoupon(int couponId) {
                MPApiClient.getInstance().receiveCoupon(couponId, new ResponseCallback() {
                    @Override
                    public void onResponse(boolean succeeded, int count, Object response, Map<String, String> headers) {
                        // The API callback hops to the UI thread before touching the dialog.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On success the response text is parsed and its couponvalue shown
                                // after the wallet opens; on failure, or a null response,
                                // openOrClose runs instead. Both branches wait 2000 ms on the main
                                // looper before changing the dialog.
                                if (succeeded && response != null) {
                                    JSONObject resultJson = JSONObject.parseObject(response.toString());
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            dialog.openWallet();
                                            dialog.setMoney(resultJson.getIntValue("couponvalue"));
                                        }
                                    }, 2000);
                                } else {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            dialog.openOrClose();
                                        }
                                    }, 2000);
                                }

                            }
                        });
                    }
                });
            }

            @Override
            public void onDismiss() {
                Dialog progressDialog = WXDialogProxy.createProgressDialogAndShow(activity, null, true, null);
                fetchAndJumpToWXMP(activity, mpId, appKey, userName, path, progressDialog);
            }
        });
        dialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), WXCouponDialog.class.getSimpleName());

    }

    /**
     * Returns false only when mpDesc is null or lacks the substring "wxmp", letting the caller
     * open a normal page. Any description containing it returns true, even when the jump cannot
     * proceed, after a bottom toast. For example, {"wxmp":false} shows the toast and returns true.
     * To proceed, the description must parse as JSON with wxmp true and a non-empty userName, the
     * storage adapter must be an a_2, and the stored "shareInfo" must hold a non-empty wx_appkey.
     * Any exception on the way, such as malformed JSON, also ends in the toast.
     */
    private boolean tryJumpToWxmp(Activity activity, String mpId, String mpDesc,
                                  int isActivity, JSONObject activityinfo) {
        if (mpDesc != null && mpDesc.contains("wxmp")) {
            try {
                JSONObject json = JSON.parseObject(mpDesc);
                String username = json.getString("userName");
                String path = json.getString("path");
                if (json.getBooleanValue("wxmp") && !TextUtils.isEmpty(username)) {
                    IWXStorageAdapter storageAdapter = WXSDKEngine.getIWXStorageAdapter();
                    if (storageAdapter instanceof org.apache.weex.appfram.storage.a_2) {
                        String json_str = ((org.apache.weex.appfram.storage.a_2) storageAdapter).a("mpweex", "shareInfo");
                        JSONObject shareInfo = JSON.parseObject(json_str);
                        if (!TextUtils.isEmpty(shareInfo.getString("wx_appkey"))) {
                            Dialog progressDialog = WXDialogProxy.createProgressDialogAndShow(activity, null, true, null);
                            // The coupon path needs an AppCompatActivity, isActivity equal to 1
                            // and an activityinfo with an activityid. The getActivityInfo response
                            // body is not read: the caller's activityinfo is what the dialog
                            // receives.
                            if (activity instanceof AppCompatActivity && isActivity == 1 && activityinfo != null && activityinfo.containsKey("activityid")) {
                                MPApiClient.getInstance().getActivityInfo(activityinfo.getIntValue("activityid"), new ResponseCallback() {
                                    @Override
                                    public void onResponse(boolean succeeded, int count, Object response, Map<String, String> headers) {
                                        // On success this branch dismisses the progress dialog
                                        // itself before the coupon dialog appears; on failure
                                        // fetchAndJumpToWXMP receives it and dismisses it after
                                        // the jump.
                                        if (succeeded && response != null) {
                                            progressDialog.dismiss();
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    showCouponDialog(activity, mpId, shareInfo.getString("wx_appkey"), username, path, activityinfo);
                                                }
                                            });
                                        } else {
                                            fetchAndJumpToWXMP(activity, mpId, shareInfo.getString("wx_appkey"), username, path, progressDialog);
                                        }
                                    }
                                });

                            } else {
                                fetchAndJumpToWXMP(activity, mpId, shareInfo.getString("wx_appkey"), username, path, progressDialog);
                            }
                            // Returning true here tells the caller the jump has started
                            // asynchronously, so it must not open a page of its own.
                            return true;
                        }
                    }
                }
            } catch (Exception ignored) {
            }

            WXDialogProxy.createToastAndShow(activity,
                    Toast.LENGTH_SHORT,
                    "bottom",
                    activity.getString(R.string.mpweex_jump_to_wxmp_failed));

            return true;
        }
        return false;
    }

    public void jumpToPage(Activity activity, MPPage page) {
        jumpToPage(activity, page, null, null, false);
    }

    public void jumpToPage(Activity activity, MPPage page, JSONObject params, JSONObject pageParams) {
        jumpToPage(activity, page, params, pageParams, false);
    }

    /**
     * The title comes from the page's string resource and the path from the enum, and both
     * overwrite any title or page already in params; a null params is replaced by a new object
     * first.
     */
    public void jumpToPage(Activity activity, MPPage page,
                           JSONObject params, JSONObject pageParams, boolean useResult) {
        if (params == null)
            params = new JSONObject();

        params.put("title", activity.getString(page.titleId));
        params.put("page", page.page);
        jumpToPage(activity, params, pageParams, useResult);
    }

    /**
     * Every host page runs as the system mini-program, with SYSTEM_MPID, the cached system logo
     * and systemtype 0. params must contain "page", because its value is compared with equals
     * before any check. Whitelisted keys from params override the defaults chosen here, so passing
     * hideNavBar false on the search page shows the bar. A themepar object is merged over the
     * default theme key by key.
     */
    public void jumpToPage(Activity activity, JSONObject params, JSONObject pageParams, boolean useResult) {
        Intent intent = new Intent(activity, WXHostActivity.class);

        JSONObject systemParams = new JSONObject();
        systemParams.put("mpid", SYSTEM_MPID);
        systemParams.put("logo", getSystemMPIcon());
        systemParams.put("systemtype", 0);

        JSONObject systemThemePar = new JSONObject();
        systemThemePar.put("statusBarDarkTint", true);

        String pageName = params.getString("page");
        if (pageName.equals(MPPage.PAGE_SEARCH.page))
            systemParams.put("hideNavBar", true); // 搜索页面默认隐藏导航栏
        else if (pageName.equals(MPPage.PAGE_LEADER_BOARDS.page)) {
            // 排行榜的主题不同，默认配置单独处理
            systemThemePar.put("statusBarDarkTint", false);
            systemThemePar.put("statusBarBgColor", "#FF584FC0");
            systemThemePar.put("navBarBgColor", "#FF584FC0");
            systemThemePar.put("navBarTintColor", "#FFFFFFFF");
        }

        if (params != null) {
            String[] allowConfigs = new String[]{"page", "title", "hideNavBar"};
            for (String allowConfig : allowConfigs)
                if (params.containsKey(allowConfig))
                    systemParams.put(allowConfig, params.get(allowConfig)); // 允许一部分主题由重写配置

            JSONObject thempPar = params.getJSONObject("themepar");
            if (thempPar != null) {
                systemThemePar.putAll(thempPar);
            }
        }

        // Always asks the host activity to load mini-program info, unlike the jumpToMP path, which
        // marks its params as already prepared instead.
        intent.putExtra("loadMpInfo", true);
        JSONObject pageParamsObject = new JSONObject();
        if (pageParams != null)
            pageParamsObject.putAll(pageParams);
        // The index page is replaced by an app-specific script when the loader exists and that
        // file is present in mpkDir; with appId "abc" the page becomes "/default_abc.js",
        // otherwise "/default.js" stays.
        if (mpkLoader != null && MPPage.PAGE_INDEX.page.equals(systemParams.getString("page"))) {
            String defaultPagejs = "/default_" + this.getAppId() + ".js";
            String defaultMpPath = MPWeexSDK.getInstance().getMpkLoader().mpkDir.toString() + defaultPagejs;
            if (new File(defaultMpPath).exists()) {
                systemParams.put("page", defaultPagejs);
            }
        }

        // The theme is attached last so the search and leaderboard defaults and any caller
        // overrides are all in place.
        systemParams.put("themepar", systemThemePar);
        intent.putExtra("params", systemParams);
        intent.putExtra("pageParams", pageParamsObject.toJSONString());
        if (useResult)
            activity.startActivityForResult(intent, MPPAGE_FOR_RESULT_REQCODE);
        else
            activity.startActivity(intent);
    }

    public OssUtil getOSSUtil() {
        return ossUtil;
    }

    /**
     * A stored 0 is reported as 1 while WXSDKEngine is still not initialized, so callers see
     * in-progress until both the info request and the engine are done; other values pass through
     * unchanged.
     */
    public int getSDKInitResult() {
        if (sdkInitResult == 0 && !WXSDKEngine.isInitialized()) return 1;
        return sdkInitResult;
    }

    public Uri processMPWeexUriAdapter(WXSDKInstance instance, String urlString, String type, Uri uri) {
        if ("mpweex".equals(uri.getScheme())) {
            if (mpkLoader.isLocalPath(instance.getBaseUrl())) {
                if ("web".equals(type)) {
                    return Uri.parse("https://game.sdk-host.example/"
                            + uri.toString().replaceAll("^mpweex://", ""));
                }
                File localFile = new File(instance.getBaseUrl(),
                        uri.toString().replaceAll("^mpweex://", ""));
                if (!isInsideDir(instance.getBaseUrl(), localFile)) {
                    return null;
                }
                return Uri.fromFile(localFile);
            } else {
                Uri.Builder builder = Uri.parse(instance.getBaseUrl()).buildUpon();
                builder.appendEncodedPath(uri.toString().replaceAll("^mpweex://", ""));
                return builder.build();
            }
        } else if ("mposs".equals(uri.getScheme())) {
            String uriString = uri.toString().replaceAll("^mposs://", "");
            return Uri.parse(MPWeexSDK.getInstance().getOSSUtil().getObjectUrl(uriString, 0));
        }
        return null;
    }

    /**
     * Compares canonical paths, which resolve "..", so a file counts only when it is the base
     * itself or lies beneath it. The separator is appended before the prefix test so "/base2/x" is
     * not accepted for base "/base". Any IOException during canonicalization returns false.
     */
    private static boolean isInsideDir(String base, File file) {
        try {
            String baseDir = new File(base).getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.equals(baseDir)
                    || target.startsWith(baseDir.endsWith(File.separator) ? baseDir : baseDir + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public MpkLoader getMpkLoader() {
        return mpkLoader;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Reads the saved login from the "mpweex" storage namespace; an empty value, which onLogout
     * writes, means no user, and nothing is restored. It needs whiteBox to exist already, because
     * restoreUserInfo decrypts the salt and key through it.
     */
    private void restoreLoginState() {
        IWXStorageAdapter storageAdapter = WXSDKEngine.getIWXStorageAdapter();
        if (storageAdapter instanceof org.apache.weex.appfram.storage.a_2) {
            String loginedUserStr = ((org.apache.weex.appfram.storage.a_2) storageAdapter).a("mpweex", "logined_user");
            if (!TextUtils.isEmpty(loginedUserStr)) {
                restoreUserInfo(JSONObject.parseObject(loginedUserStr));
            }
        }
    }

    /**
     * Creates the white box from the asset and hands it to YiCrypto.setupSDK. Only when that
     * returns true are the loader and OSS helper created, the login restored and the background
     * task started. A false result or an exception sets the state to -1. ossUtil must exist before
     * the task starts, since the task writes into it.
     */
    public void setup(Context context, boolean isDebugMode) {
        try {
            whiteBox = new YiWhiteBox(context.getAssets(), "mpweex.bmp");
            boolean inited = YiCrypto.setupSDK(context, whiteBox, isDebugMode);
            if (inited) {
                mpkLoader = new MpkLoader(context);
                ossUtil = new OssUtil();
                restoreLoginState();
                new SdkInitTask(context, this).execute();
            } else {
                sdkInitResult = -1;
            }
            WXLogUtils.d("mpweex", "txmcore inited: " + inited);
        } catch (Exception e) {
            sdkInitResult = -1;
            WXLogUtils.e("mpweex", "init txmcore failed: " + e.getMessage());
        }
    }

    /**
     * Static nested class holding the context and SDK explicitly, so the task keeps no implicit
     * outer reference.
     */
    static final class SdkInitTask extends AsyncTask<Void, Void, Void> {
        Context context;
        MPWeexSDK sdk;

        SdkInitTask(Context context, MPWeexSDK sdk) {
            this.context = context;
            this.sdk = sdk;
        }

        /**
         * Runs off the main thread because the four values read through getConfig go into the
         * endpoint, access key, secret and bucket name for the OSSClient. The client uses
         * 15-second connect and socket timeouts, at most 5 concurrent requests and 2 retries. A
         * YiCryptoException while reading the values sets the state to -1 and skips both API
         * requests.
         */
        @Override
        protected Void doInBackground(Void... v) {
            try {
                OssUtil ossUtil = sdk.ossUtil;
                String ossEndpoint = sdk.getConfig(20225);
                String ossAccessKey = sdk.getConfig(20226);
                String ossAccessSecret = sdk.getConfig(20227);
                String ossBucketName = sdk.getConfig(20228);
                OSSPlainTextAKSKCredentialProvider credentialProvider =
                        new OSSPlainTextAKSKCredentialProvider(ossAccessKey, ossAccessSecret);
                ClientConfiguration configuration = new ClientConfiguration();
                configuration.setConnectionTimeout(15000);
                configuration.setSocketTimeout(15000);
                configuration.setMaxConcurrentRequest(5);
                configuration.setMaxErrorRetry(2);
                ossUtil.ossClient = new OSSClient(context, ossEndpoint, credentialProvider, configuration);
                ossUtil.bucketName = ossBucketName;

                String finalMpid = SYSTEM_MPID;
                // On success the system mini-program JSON is cached under SYSTEM_MPID, which
                // getSystemMPIcon, getSystemMPName and getSystemMPInfo read later. The state
                // becomes 0 whatever succeeded reports, so 0 means this request has answered, not
                // that it succeeded.
                MPApiClient.getInstance().getMPInfo(finalMpid, new ResponseCallback() {
                    @Override
                    public void onResponse(boolean succeeded, int count, Object response, Map<String, String> headers) {
                        if (succeeded && response instanceof JSONObject) {
                            JSONObject restJson = (JSONObject) response;
                            IWXStorageAdapter storageAdapter = WXSDKEngine.getIWXStorageAdapter();
                            if (null != storageAdapter) {
                                storageAdapter.setItemPersistent("mpweex", finalMpid, restJson.toJSONString(), null);
                            }
                        }
                        sdk.sdkInitResult = 0;
                    }
                });

                // Caches the share info under "shareInfo", where tryJumpToWxmp reads wx_appkey,
                // and passes the key and secret to the share adapter when one is registered.
                MPApiClient.getInstance().getShareInfo(SYSTEM_MPID, new ResponseCallback() {
                    @Override
                    public void onResponse(boolean succeeded, int count, Object response, Map<String, String> headers) {
                        if (succeeded && response instanceof JSONObject) {
                            JSONObject resultJson = (JSONObject) response;
                            IWXStorageAdapter storageAdapter = WXSDKEngine.getIWXStorageAdapter();
                            if (null != storageAdapter) {
                                storageAdapter.setItemPersistent("mpweex", "shareInfo", resultJson.toJSONString(), null);
                            }
                            IWeChatShareAdapter weChatShareAdapter = WXSDKManager.getInstance().getWeChatShareAdapter();
                            if (weChatShareAdapter != null) {
                                weChatShareAdapter.initConfig(resultJson.getString("wx_appkey"), resultJson.getString("wx_appsecret"));
                            }
                        }
                    }
                });
            } catch (YiCryptoException e) {
                sdk.sdkInitResult = -1;
                WXLogUtils.e("init oss failed: " + e.toString());
            }
            return null;
        }
    }

    /**
     * Decrypts the stored key string through the white box and loads the bytes as an SM2 private
     * key into a new YiCryptoKey; sign then uses that key.
     */
    private void initPrivateKey(String encryptedKey) throws YiCryptoException, UnsupportedEncodingException {
        cryptoKey = new YiCryptoKey();
        byte[] bytePrivateKey = this.whiteBox.whiteBoxDecrypt(encryptedKey);
        cryptoKey.initSM2PrivateKey(bytePrivateKey);
    }

    /**
     * Works only for an account with a key, restored or synced through restoreUserInfo; it uses
     * both cryptoKey and the decrypted salt.
     */
    public String sign(String src) throws YiCryptoException, UnsupportedEncodingException {
        return whiteBox.safeSign(cryptoKey, src, salt, false);
    }

    /**
     * Needs only the white box, not an account key or salt.
     */
    public String signTourist(String src) throws YiCryptoException, UnsupportedEncodingException {
        return whiteBox.safeSignTourist(src);
    }

    /**
     * Package-private so SdkInitTask can read its OSS settings; the id is passed to the white box
     * unchanged.
     */
    final String getConfig(int textmConstId) throws YiCryptoException {
        return whiteBox.getConfig(textmConstId);
    }

    public String getBasePath() {
        return basePath;
    }

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    public String getUnionId() {
        return unionId;
    }

    private void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    /**
     * Stores the decrypted bytes, not the encrypted string read from the user info.
     */
    private void setSalt(String encrypted) throws YiCryptoException, UnsupportedEncodingException {
        this.salt = this.whiteBox.whiteBoxDecrypt(encrypted);
    }

    /**
     * All three account fields must be present; syncAccount uses this check to skip a repeat sync
     * for the same platform user.
     */
    public boolean isOpenAccountOK() {
        return !TextUtils.isEmpty(unionId) && salt != null && cryptoKey != null;
    }

    /**
     * Throws ERR_ILLEGAL_PARAMS when setup never created the white box, for example when the asset
     * failed to load.
     */
    public String genPayToken(byte[] data) throws UnsupportedEncodingException, YiCryptoException {
        if (null == whiteBox)
            throw new YiCryptoException(YiCryptoErrorCode.ERR_ILLEGAL_PARAMS);
        return whiteBox.whiteBoxEncrypt(data);
    }

    public String getWeexProvider() {
        return weexProvider;
    }

    /**
     * Returns the logo from the cached system info; DEFAULT_LOGO is used only when the adapter is
     * not an a_2 or nothing is cached, and a cached object with no logo key yields null.
     */
    public String getSystemMPIcon() {
        IWXStorageAdapter storageAdapter = WXSDKEngine.getIWXStorageAdapter();
        if (storageAdapter instanceof org.apache.weex.appfram.storage.a_2) {
            String mpInfoStr = ((org.apache.weex.appfram.storage.a_2) storageAdapter).a("mpweex", SYSTEM_MPID);
            if (!TextUtils.isEmpty(mpInfoStr)) {
                return JSONObject.parseObject(mpInfoStr).getString("logo");
            }
        }
        return DEFAULT_LOGO;
    }

    /**
     * Same lookup as getSystemMPIcon, reading "mininame" and falling back to the resource name set
     * in initialize.
     */
    public String getSystemMPName() {
        IWXStorageAdapter storageAdapter = WXSDKEngine.getIWXStorageAdapter();
        if (storageAdapter instanceof org.apache.weex.appfram.storage.a_2) {
            String mpInfoStr = ((org.apache.weex.appfram.storage.a_2) storageAdapter).a("mpweex", SYSTEM_MPID);
            if (!TextUtils.isEmpty(mpInfoStr)) {
                return JSONObject.parseObject(mpInfoStr).getString("mininame");
            }
        }
        return defaultMpName;
    }

    /**
     * Returns null when no system info has been cached yet or the adapter is not an a_2.
     */
    public JSONObject getSystemMPInfo() {
        IWXStorageAdapter storageAdapter = WXSDKEngine.getIWXStorageAdapter();
        if (storageAdapter instanceof org.apache.weex.appfram.storage.a_2) {
            String mpInfoStr = ((org.apache.weex.appfram.storage.a_2) storageAdapter).a("mpweex", SYSTEM_MPID);
            if (!TextUtils.isEmpty(mpInfoStr)) {
                return JSONObject.parseObject(mpInfoStr);
            }
        }
        return null;
    }

    /**
     * Assigns unionId, then the decrypted salt, then the private key, then platformUid. When a
     * step throws, the exception is only logged: fields set before it keep their new values, and
     * platformUid is updated only if every earlier step succeeded.
     */
    private void restoreUserInfo(JSONObject userInfo) {
        try {
            getInstance().unionId = userInfo.getString("unionid");
            getInstance().setSalt(userInfo.getString("salt"));
            getInstance().initPrivateKey(userInfo.getString("privatekey"));
            platformUid = userInfo.getString("platformuid");
        } catch (Exception e) {
            WXLogUtils.e("setupUserInfo exception: " + e.toString());
        }
    }

    /**
     * Short form that sends gender 2 and leaves all optional profile fields out.
     */
    public void syncAccount(final String platformUid, final String mobile,
                            final ResponseCallback callback) {
        syncAccount(platformUid, mobile, null,
                2, null, null, null, null, null, callback);
    }

    /**
     * Returns early without calling the callback when the account is already complete for the same
     * platformUid. Otherwise it posts the form to "/users/openaccount". Optional fields are sent
     * only when non-empty, or for gender when non-null, under the server's keys, such as cardNo as
     * idno and headUrl as avatar.
     */
    @Deprecated
    public void syncAccount(final String platformUid, final String mobile,
                            String realname, Integer sex, String socialId, String cardNo,
                            String nickName, String headUrl, String bankCard,
                            final ResponseCallback callback) {
        WXLogUtils.d("mpweex", "syncAccount");
        if (isOpenAccountOK() && platformUid != null && platformUid.equals(this.platformUid)) {
            WXLogUtils.d("mpweex", "account is already sync");
            return;
        }

        // On a successful JSONObject response it adds platformuid, restores the account fields and
        // persists the whole object as "logined_user" for restoreLoginState. The caller's callback
        // then gets the same arguments, including that modified response object, whether the call
        // succeeded or not.
        ResponseCallback callbackProxy = new ResponseCallback() {
            @Override
            public void onResponse(boolean succeeded, int count, Object response, Map<String, String> headers) {
                if (succeeded && response instanceof JSONObject) {
                    try {
                        JSONObject userInfo = (JSONObject) response;
                        userInfo.put("platformuid", platformUid);
                        restoreUserInfo(userInfo);
                        IWXStorageAdapter storageAdapter = WXSDKEngine.getIWXStorageAdapter();
                        if (null != storageAdapter) {
                            storageAdapter.setItemPersistent("mpweex", "logined_user", userInfo.toJSONString(), null);
                        }
                    } catch (Exception e) {
                        WXLogUtils.e("syncAccount exception: " + e.toString());
                    }
                }
                if (callback != null)
                    callback.onResponse(succeeded, count, response, headers);
            }
        };

        JSONObject params = new JSONObject();
        params.put("platformuid", platformUid);
        params.put("phoneno", mobile);
        if (!TextUtils.isEmpty(realname))
            params.put("realname", realname);
        if (sex != null)
            params.put("gender", sex);
        if (!TextUtils.isEmpty(socialId))
            params.put("idtype", socialId);
        if (!TextUtils.isEmpty(cardNo))
            params.put("idno", cardNo);
        if (!TextUtils.isEmpty(nickName))
            params.put("nickname", nickName);
        if (!TextUtils.isEmpty(headUrl))
            params.put("avatar", headUrl);
        if (!TextUtils.isEmpty(bankCard))
            params.put("bankno", bankCard);
        MPApiClient.getInstance().kPostForm("/users/openaccount", params, callbackProxy);
    }

    /**
     * Clears the three fields that isLogined checks and overwrites the stored user with an empty
     * string, which restoreLoginState treats as logged out on the next start.
     */
    public void onLogout() {
        WXLogUtils.d("mpweex", "onLogout");
        unionId = null;
        salt = null;
        cryptoKey = null;
        IWXStorageAdapter storageAdapter = WXSDKEngine.getIWXStorageAdapter();
        if (null != storageAdapter) {
            storageAdapter.setItemPersistent("mpweex", "logined_user", "", null);
        }
    }

    /**
     * Receives the outcome of MPApiClient requests; count, response and headers are passed through
     * unchanged.
     */
    public interface ResponseCallback {
        void onResponse(boolean succeeded, int count, Object response, Map<String, String> headers);
    }

    /**
     * Pairs each host page's script path with its title resource; jumpToPage reads both fields.
     */
    public enum MPPage {
        PAGE_INDEX("/default.js", R.string.mpweex_mp),
        PAGE_RECENT("/pages/wxmp.js", R.string.mpweex_recent_mp),
        PAGE_MYMP("/pages/minemp.js", R.string.mpweex_my_mp),
        PAGE_RECOMMEND("/pages/recommendmp.js", R.string.mpweex_recommend_mp),
        PAGE_SEARCH("/pages/search.js", R.string.mpweex_search_mp),
        PAGE_CHECKOUT("/mpcheckout.js", R.string.mpweex_unionpay_checkout),
        PAGE_LEADER_BOARDS("/leaderboards.js", R.string.mpweex_leader_boards),
        PAGE_CHOOSEADDRESS("/pages/spare/addressManage.js", R.string.mpweex_chooseaddress);

        String page;
        int titleId;

        MPPage(String page, int titleId) {
            this.page = page;
            this.titleId = titleId;
        }

        /**
         * Maps the short names to pages; "index" and any unknown name give PAGE_INDEX, and a null
         * name throws NullPointerException because switch on a String dereferences it. The other
         * pages cannot be reached through this method.
         */
        public static MPPage valuesOf(String _name) {
            switch (_name) {
                case "recent":
                    return PAGE_RECENT;
                case "mymp":
                    return PAGE_MYMP;
                case "recommend":
                    return PAGE_RECOMMEND;
                case "search":
                    return PAGE_SEARCH;
                case "index":
                default:
                    return PAGE_INDEX;
            }
        }
    }

    /**
     * Uses the same three-field condition as isOpenAccountOK.
     */
    public boolean isLogined() {
        return !TextUtils.isEmpty(unionId) && salt != null && cryptoKey != null;
    }

    /**
     * Does nothing before setup succeeds. Otherwise it deletes the "mps" directory under the
     * storage base directory and the loader's cache directory, leaving the stored login and cached
     * system info untouched.
     */
    public void clearCache(Context ctx) {
        if (mpkLoader != null) {
            File baseDir = StoragePaths.getBaseDir(ctx);
            mpkLoader.deleteDir(new File(baseDir, "mps"));
            mpkLoader.deleteDir(mpkLoader.cacheDir);
        }
    }

    /**
     * Calls getRecommendList with a null tag and type 1.
     */
    @Deprecated
    public void getRecommendList(int offset, int limit, ResponseCallback callback) {
        MPApiClient.getInstance().getRecommendList(offset, limit, null, 1, callback);
    }

    @Deprecated
    public void getRecommendList(int offset, int limit, String tag, ResponseCallback callback) {
        MPApiClient.getInstance().getRecommendList(offset, limit, tag, 1, callback);
    }

    /**
     * Passes all arguments to MPApiClient unchanged.
     */
    @Deprecated
    public void getRecommendList(int offset, int limit, String tag, int type, ResponseCallback callback) {
        MPApiClient.getInstance().getRecommendList(offset, limit, tag, type, callback);
    }

    /**
     * Each constant carries a fixed string, which getTag returns.
     */
    public enum RecommendTag {
        ALL("all"),
        APP("app_rem"),
        MP_INDEX("mp_index"),
        MP_SEARCH("mp_search"),
        MP_ABOUT("mp_about");

        String tag;

        RecommendTag(String tag) {
            this.tag = tag;
        }

        public final String getTag() {
            return tag;
        }
    }

    /**
     * Sends a GET to the search endpoint with the query as mininame plus the paging values.
     */
    @Deprecated
    public void searchMP(String param, int offset, int limit, ResponseCallback callback) {
        JSONObject params = new JSONObject();
        params.put("mininame", param);
        params.put("offset", offset);
        params.put("limit", limit);
        MPApiClient.getInstance().kGet("/mpweex/getsearchlist", params, callback);
    }

    /**
     * Same paging parameters, sent as a GET to the user's access log endpoint.
     */
    @Deprecated
    public void getRecentMPList(int offset, int limit, ResponseCallback callback) {
        JSONObject params = new JSONObject();
        params.put("offset", offset);
        params.put("limit", limit);
        MPApiClient.getInstance().kGet("/users/getaccesslog", params, callback);
    }

    /**
     * Same paging parameters, sent as a GET to the user's own mini-program list endpoint.
     */
    @Deprecated
    public void getMyMPList(int offset, int limit, ResponseCallback callback) {
        JSONObject params = new JSONObject();
        params.put("offset", offset);
        params.put("limit", limit);
        MPApiClient.getInstance().kGet("/users/getownmpweexlist", params, callback);
    }

    /**
     * Passes the arguments straight to MPApiClient.addFootprint.
     */
    @Deprecated
    public void addFootprint(String mpid, int tag, ResponseCallback callback) {
        MPApiClient.getInstance().addFootprint(mpid, tag, callback);
    }
}
