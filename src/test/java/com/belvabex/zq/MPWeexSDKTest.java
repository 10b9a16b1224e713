package com.belvabex.zq;

import static com.aldatra.jilinmamatong.Screens.await;
import static com.aldatra.jilinmamatong.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.aldatra.jilinmamatong.Screens;
import com.aldatra.jilinmamatong.TestServer;
import com.lanvavik.citycomm.jilin.OldApp;
import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.global.App;
import com.lanvavik.citycomm.jilin.ui.activity.nomal.LoginActivity;
import com.lanvavik.citycomm.jilin.ui.activity.nomal.MainActivity;
import com.lanvavik.citycomm.jilin.ui.activity.personcenter.SettingsActivity;

import org.apache.weex.WXSDKEngine;
import org.apache.weex.appfram.storage.a_2;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/**
 * S1: the older app's login, main and settings screens tell the SDK of the account (syncAccount)
 * and of the logout (onLogout). Without the white box MPApiClient can't sign, so /users/openaccount
 * fails before it is sent and the SDK stays without an account; the screens go on as usual.
 */
@RunWith(RobolectricTestRunner.class)
public class MPWeexSDKTest {

    @Rule
    public final Screens screens = new Screens();

    private static List<String> sdkLog() {
        return ShadowLog.getLogsForTag("mpweex").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void loginMainAndSettingsSyncAndLogOutTheAccount() {
        synchronized (TestServer.get().state()) {
            TestServer.get().state().register("13700010001", "abc12345");
        }
        OldApp.mqttService();   // the login asks MainActivity to bind it
        MainActivity main = OldApp.main(screens);
        LoginActivity login = OldApp.logIn(screens, main, "13700010001", "abc12345");
        await(login::isFinishing);
        // LoginActivity:129 synced the account; the request failed before it was sent
        assertEquals("syncAccount", sdkLog().get(sdkLog().size() - 2));
        assertTrue(sdkLog().get(sdkLog().size() - 1).startsWith("fetch failed"));
        assertFalse(MPWeexSDK.getInstance().isOpenAccountOK());

        // the next start of the main screen syncs the stored user again (MainActivity:122)
        int synced = (int) sdkLog().stream().filter("syncAccount"::equals).count();
        MainActivity next = OldApp.main(screens);
        assertEquals(synced + 1, sdkLog().stream().filter("syncAccount"::equals).count());

        click(OldApp.meTab(next), R.id.iv_right);
        SettingsActivity settings = screens.follow(SettingsActivity.class);
        click(settings.getWindow().getDecorView(), R.id.btn_exitlogin);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertTrue(settings.isFinishing());
        assertNull(App.mSharedPref.getSharePrefString("userid", null));
        // onLogout (SettingsActivity:145) left no account in the SDK's storage
        assertEquals("", ((a_2) WXSDKEngine.getIWXStorageAdapter()).a("mpweex", "logined_user"));
        assertFalse(MPWeexSDK.getInstance().isLogined());
    }
}
