/*
 * Opens each of the SDK's screens from the intents that start it and checks what it shows. Failed
 * fetches leave the Weex screens on their retry view. The page, game and host screens come from
 * jumpToMP or jumpToPage and are followed with screens.follow. The map screen is reached through
 * the map picker module. The preview and scan screens are started directly from intents that carry
 * the same mp params. A camera round trip through the album checks that the taken photo survives
 * the album being recreated.
 */
package com.belvabex.zq.ui;

import static com.aldatra.jilinmamatong.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.aldatra.jilinmamatong.Constants;
import com.aldatra.jilinmamatong.Screens;
import com.aldatra.jilinmamatong.Views;
import com.belvabex.mpweex.util.MPWeexUtils;
import com.belvabex.zq.MPWeexSDK;
import com.belvabex.zq.mis.MultiImageSelectorActivity;
import com.belvabex.zq.module.mappicker.WXMapPickerModule;
import com.lanvavik.citycomm.jilin.OldApp;
import com.lanvavik.citycomm.jilin.ui.activity.nomal.MainActivity;

import org.apache.weex.WXSDKInstance;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * S3: the SDK's screens open from the intents the SDK starts them with. Without the white box no
 * mini-program info or package can be fetched, so the Weex screens show the SDK's error view.
 */
@RunWith(RobolectricTestRunner.class)
public class WXScreensTest {

    /**
     * The error view's text in the bracketed form that shown() returns; each Weex screen below
     * waits for it.
     */
    private static final String RETRY = "[加载失败，点击重试]";

    @Rule
    public final Screens screens = new Screens();

    /**
     * Idles first so queued work lands before the texts are read; inside await, every poll idles
     * again.
     */
    private static String shown(Activity activity) {
        Screens.idle();
        return Screens.texts(activity.getWindow().getDecorView());
    }

    /**
     * Depth-first, pre-order search that returns the first WebView found, or null; for a view that
     * is not a ViewGroup the loop never runs.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void screensOpenFromTheirStartIntents() throws Exception {
        OldApp.loggedIn("13700010003");
        MainActivity main = OldApp.main(screens);
        JSONObject mp = new JSONObject();
        mp.put("mpid", "MPTEST0001");
        mp.put("mininame", "公交小程序");
        // systemtype 0 leads jumpToMP to WXPageActivity, while 2 (set later) leads to
        // WXGameActivity.
        mp.put("systemtype", 0);
        MPWeexSDK.getInstance().jumpToMP(main, mp, null, null);
        WXPageActivity page = screens.follow(WXPageActivity.class);
        // The fetch fails asynchronously, so the test polls until the retry text appears.
        await(() -> shown(page).contains(RETRY));

        WXCouponDialog.newInstance(JSONObject.parseObject("{\"activityid\":5}"))
                .show(page.getSupportFragmentManager(), WXCouponDialog.class.getSimpleName());
        assertTrue(shown(page), Views.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("[恭喜获得一张优惠券]"));
        ShadowDialog.getLatestDialog().dismiss();

        // The option button opens a menu whose about entry carries the mini-program's mininame.
        page.mOptionView.performClick();
        Views.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "关于公交小程序").performClick();
        WXMpAboutActivity about = screens.follow(WXMpAboutActivity.class);
        await(() -> shown(about).contains(RETRY));
        // Returns to the page, so the intents started next come from it.
        screens.back(page);

        // the map picker module opens the map screen; its page comes from the server setting
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Location was granted just above, so pick goes straight to the map screen. The module is
        // bound to a page instance with the mp params, as the engine would bind it, and its null
        // callback is fine because only the screen is checked.
        WXMapPickerModule picker = new WXMapPickerModule();
        picker.mWXSDKInstance = new WXSDKInstance(page, "MPTEST0001");
        picker.mWXSDKInstance.setParams(mp);
        picker.pick("{}", null);
        WXMapActivity map = screens.follow(WXMapActivity.class);
        assertTrue(shown(map).contains("[选择地址]"));
        // The map page's URL is the server base followed by /map.html.
        assertEquals(Constants.SERVER + "/map.html", shadowOf(webView(map.getWindow().getDecorView())).getLastLoadedUrl());

        // Index 1 of three paths is shown 1-based, as 2/3.
        Intent preview = WXPhotoPreviewActivity.obtainIntent(page, new String[]{"/a.jpg", "/b.jpg", "/c.jpg"}, 1);
        MPWeexUtils.prepareParams(preview, mp, null);
        assertTrue(shown(screens.start(preview, WXPhotoPreviewActivity.class)).contains("[2/3]"));

        Intent scan = new Intent(page, WXScanActivity.class);
        MPWeexUtils.prepareParams(scan, mp, null);
        WXScanActivity scanner = screens.start(scan, WXScanActivity.class);
        assertTrue(shown(scanner).contains("[将二维码或条码放入框内，即可自动扫描]"));

        // its album's camera tile: the photo comes back though the album was recreated while the camera was in front
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        // Registers a handler for the image-capture intent, so the album's camera tile has
        // something to start.
        shadowOf(page.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        Views.find(scanner.getWindow().getDecorView(), "相册").performClick();
        // Built from the intent the scanner started rather than followed, so the test holds the
        // controller and can recreate the album.
        ActivityController<MultiImageSelectorActivity> album = Robolectric.buildActivity(MultiImageSelectorActivity.class, Screens.nextStarted(scanner)).setup();
        Screens.idle();
        ((View) Views.find(album.get().getWindow().getDecorView(), "拍照").getParent()).performClick();
        // The output URI's path has its /mpweex_external_files/ prefix stripped and is resolved
        // under the external files dir; for example /mpweex_external_files/p.jpg becomes p.jpg
        // there.
        Uri output = Screens.nextStarted(album.get()).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = new File(page.getExternalFilesDir(null), output.getPath().substring("/mpweex_external_files/".length()));
        // The album is recreated before the photo exists and before the result arrives, as when
        // the camera was in front; the returned path must still name the same file.
        album.recreate();
        Files.write(photo.toPath(), new byte[]{1});
        // Request code 100 is the one the album's camera start is answered with here, with no data
        // intent.
        shadowOf(album.get()).callOnActivityResult(100, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList(photo.getAbsolutePath()),
                shadowOf(album.get()).getResultIntent().getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT));

        mp.put("systemtype", 2);
        MPWeexSDK.getInstance().jumpToMP(main, mp, null, null);
        WXGameActivity game = screens.follow(WXGameActivity.class);
        await(() -> shown(game).contains(RETRY));

        // The host screen's title text comes before the retry text in the shown string.
        MPWeexSDK.getInstance().jumpToPage(main, MPWeexSDK.MPPage.PAGE_MYMP);
        WXHostActivity host = screens.follow(WXHostActivity.class);
        await(() -> shown(host).contains("[我的小程序] " + RETRY));
    }
}
