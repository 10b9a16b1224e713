package com.belvabex.zq.module;

import static com.aldatra.jilinmamatong.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import com.alibaba.fastjson.JSONObject;
import com.aldatra.jilinmamatong.Constants;
import com.aldatra.jilinmamatong.Screens;
import com.aldatra.jilinmamatong.Views;
import com.belvabex.zq.MPWeexSDK;
import com.belvabex.zq.mis.MultiImageSelectorActivity;
import com.belvabex.zq.module.communication.WXCallModule;
import com.belvabex.zq.module.fileupload.WXFileUploadModule;
import com.belvabex.zq.module.geo.WXGeoModule;
import com.belvabex.zq.module.mappicker.WXMapPickerModule;
import com.belvabex.zq.module.photopicker.WXPhotoPickerModule;
import com.belvabex.zq.ui.WXMapActivity;
import com.belvabex.zq.ui.WXPageActivity;
import com.lanvavik.citycomm.jilin.OldApp;
import com.lanvavik.citycomm.jilin.ui.activity.nomal.LoginActivity;
import com.lanvavik.citycomm.jilin.ui.activity.nomal.MainActivity;

import org.apache.weex.WXSDKInstance;
import org.apache.weex.bridge.JSCallback;
import org.apache.weex.common.WXModule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.Color;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/**
 * S4: the five modules with JS methods, called as the Weex bridge calls them, answer their
 * callbacks; UserInfoAdpater is the SDK's user-info adapter, AmapGeoAdapter its location adapter. The
 * stand-in engine has no JS, so the tests bind each module to a page instance and hand it the
 * permission results and the results of the screens it opened, as the engine would.
 */
@RunWith(RobolectricTestRunner.class)
public class WXModulesTest {

    @Rule
    public final Screens screens = new Screens();

    private MainActivity main;
    private WXPageActivity page;

    /** What the module answered JS, in order. */
    static final class Answers extends ArrayList<Map<String, Object>> implements JSCallback {
        @SuppressWarnings("unchecked")
        @Override
        public void invoke(Object data) {
            add((Map<String, Object>) data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            invoke(data);
        }

        Object last(String key) {
            return get(size() - 1).get(key);
        }
    }

    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CALL_PHONE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private JSONObject mp() {
        JSONObject mp = new JSONObject();
        mp.put("mpid", "MPTEST0002");
        mp.put("mininame", "公交小程序");
        return mp;
    }

    /** The mini-program page the modules serve, opened by the SDK for a logged-in user who holds no permission yet. */
    private void openPage() {
        OldApp.loggedIn("13700010004");
        main = OldApp.main(screens);
        MPWeexSDK.getInstance().jumpToMP(main, mp(), null, null);
        page = screens.follow(WXPageActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PERMISSIONS);
    }

    private <M extends WXModule> M bind(M module) {
        module.mWXSDKInstance = new WXSDKInstance(page, "MPTEST0002");
        module.mWXSDKInstance.setParams(mp());
        return module;
    }

    private static void grant(String... perms) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
    }

    /** The user answers the permission request the module made; the result goes to the module. */
    private void answer(WXModule module, boolean granted) {
        ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        while (shadowOf(page).getNextStartedActivity() != null) {
            // the system's permission dialog
        }
        int[] results = new int[asked.requestedPermissions.length];
        if (granted) {
            grant(asked.requestedPermissions);
        } else {
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        module.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        Screens.idle();
    }

    /** The device's location service reports a fix (the emulator's "send location"). */
    private static void fix() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(43.88);
        fix.setLongitude(125.35);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(fix);
        Screens.idle();
    }

    @Test
    public void modulesAnswerTheirCallbacks() throws Exception {
        // UserInfoAdpater is asked before a mini-program opens: without a user it opens the login
        main = OldApp.main(screens);
        MPWeexSDK.getInstance().jumpToMP(main, mp(), null, null);
        screens.follow(LoginActivity.class);
        openPage();
        grant(PERMISSIONS);

        // geo: the app's AmapGeoAdapter answers the device's fix once, then stops listening
        Answers geo = new Answers();
        bind(new WXGeoModule()).get(geo);
        fix();
        assertEquals(Arrays.asList("ok", 43.88, 125.35), Arrays.asList(geo.last("result"), geo.last("latitude"), geo.last("longitude")));
        fix();
        assertEquals(1, geo.size());

        // geo navigation: with only the third map app installed, its entry opens it at the page's decimal coordinates
        PackageInfo tencent = new PackageInfo();
        tencent.packageName = "com.tencent.map";
        shadowOf(page.getPackageManager()).installPackage(tencent);
        bind(new WXGeoModule()).navigation(JSONObject.parseObject("{\"lat\":43.88,\"lon\":125.35,\"dname\":\"长春站\"}"), geo);
        Views.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "腾讯地图").performClick();
        Intent navigation = shadowOf(page).getNextStartedActivity();
        assertEquals("com.tencent.map", navigation.getPackage());
        assertTrue(navigation.getDataString().endsWith("&tocoord=43.88,125.35"));

        Answers call = new Answers();
        bind(new WXCallModule()).invoke("0431-88886666", call);
        assertEquals("success", call.last("result"));
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals("tel:0431-88886666", dial.getDataString());

        Answers place = new Answers();
        WXMapPickerModule picker = bind(new WXMapPickerModule());
        picker.pick("{}", place);
        Intent map = shadowOf(page).getNextStartedActivity();
        assertEquals(WXMapActivity.class.getName(), map.getComponent().getClassName());
        picker.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("province", "吉林省")
                .putExtra("city", "长春市").putExtra("lat", 43.88).putExtra("lng", 125.35));
        assertEquals(Arrays.asList("success", "长春市", 43.88), Arrays.asList(place.last("result"), place.last("city"), place.last("lat")));

        Answers photo = new Answers();
        WXPhotoPickerModule photos = bind(new WXPhotoPickerModule());
        photos.pick(JSONObject.parseObject("{\"type\":1,\"nocrop\":true}"), photo);
        Intent gallery = shadowOf(page).getNextStartedActivity();
        assertEquals(MultiImageSelectorActivity.class.getName(), gallery.getComponent().getClassName());
        File picture = Screens.photo("bus.jpg", Color.BLUE);
        photos.onActivityResult(1, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                MultiImageSelectorActivity.EXTRA_RESULT, new ArrayList<>(Arrays.asList(picture.getPath()))));
        assertEquals(Arrays.asList("success", "bus.jpg", 640, 400),
                Arrays.asList(photo.last("result"), photo.last("fileName"), photo.last("fileWidth"), photo.last("fileHeight")));

        // fileupload posts the picture as multipart part "img"; the server's upload takes "photo"
        Answers uploaded = new Answers();
        JSONObject upload = new JSONObject();
        upload.put("url", Constants.SERVER + "/file/upload");
        upload.put("body", JSONObject.toJSONString(photo.get(photo.size() - 1)));
        bind(new WXFileUploadModule()).uploadfile(upload, uploaded, null);
        await(() -> !uploaded.isEmpty());
        assertEquals(Arrays.asList(400, false), Arrays.asList(uploaded.last("status"), uploaded.last("ok")));
    }

    @Test
    public void permissionsGrantedOrDenied() {
        openPage();

        // geo: denied answers error; granted asks the location adapter
        Answers geo = new Answers();
        WXGeoModule location = bind(new WXGeoModule());
        location.get(geo);
        answer(location, false);
        assertEquals("error", geo.last("result"));
        location.get(geo);
        answer(location, true);
        fix();
        assertEquals(Arrays.asList("ok", 43.88, 125.35), Arrays.asList(geo.last("result"), geo.last("latitude"), geo.last("longitude")));

        // call: denied answers error and dials nothing; granted dials
        Answers call = new Answers();
        WXCallModule phone = bind(new WXCallModule());
        phone.invoke("12328", call);
        answer(phone, false);
        assertEquals("error", call.last("result"));
        assertNull(shadowOf(page).getNextStartedActivity());
        phone.invoke("12328", call);
        answer(phone, true);
        assertEquals("success", call.last("result"));
        assertEquals(Intent.ACTION_CALL, shadowOf(page).getNextStartedActivity().getAction());

        // fileupload: a denial sends nothing; granted uploads and answers
        Answers uploaded = new Answers();
        JSONObject upload = new JSONObject();
        upload.put("url", Constants.SERVER + "/file/upload");
        upload.put("body", "{\"fileName\":\"a.jpg\",\"filePath\":\"/a.jpg\",\"mimeType\":\"image/jpeg\"}");
        WXFileUploadModule files = bind(new WXFileUploadModule());
        files.uploadfile(upload, uploaded, null);
        answer(files, false);
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue(uploaded.isEmpty());
        files.uploadfile(upload, uploaded, null);
        answer(files, true);
        await(() -> !uploaded.isEmpty());

        // photopicker: a denial the system no longer asks about offers the app's settings
        Answers photo = new Answers();
        WXPhotoPickerModule photos = bind(new WXPhotoPickerModule());
        photos.pick(JSONObject.parseObject("{\"type\":1}"), photo);
        answer(photos, false);
        Views.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(page).getNextStartedActivity().getAction());
        assertTrue(photo.isEmpty());
        photos.pick(JSONObject.parseObject("{\"type\":1}"), photo);
        answer(photos, true);
        assertEquals(MultiImageSelectorActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // mappicker: a denial that may be asked again still opens the picker
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        WXMapPickerModule picker = bind(new WXMapPickerModule());
        picker.pick("{}", new Answers());
        shadowOf(page.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        answer(picker, false);
        assertEquals(WXMapActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
