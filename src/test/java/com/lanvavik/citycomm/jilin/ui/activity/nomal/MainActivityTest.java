/*
 * Drives the main screen from a cold start: a logged-in member with a top-up, permissions granted,
 * and a server announcing a newer version so the update dialog appears. After the dialog is
 * declined, the test taps the three tabs and checks what each one shows, then presses back to
 * reach the exit dialog. The controller field holds the activity built directly through
 * Robolectric, so the @After method must tear it down. tap pairs a click with a looper pass, and
 * tab reads the visible tab's text.
 */
package com.lanvavik.citycomm.jilin.ui.activity.nomal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.aldatra.jilinmamatong.AdminCalls;
import com.aldatra.jilinmamatong.Screens;
import com.aldatra.jilinmamatong.TestServer;
import com.lanvavik.citycomm.jilin.OldApp;
import com.lanvavik.citycomm.jilin.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** O2: the older version's main screen: version check, its three tabs, the exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public final Screens screens = new Screens();
    /**
     * Built in the test rather than by the Screens rule, so close() pauses, stops and destroys it
     * after each test.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    @Test
    public void versionCheckTabsAndExit() {
        String phone = "13900000702";
        String cardno = OldApp.loggedIn(phone);
        // 1000 shows up later as "10.0元" on the income tab, so the top-up amount is in hundredths.
        AdminCalls.topUp(phone, 1000);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        // The seed JSON is the server's live state, so changing it affects the next request.
        JSONObject platform = TestServer.get().state().seed.getJSONObject("oldPlatform");
        String current = platform.getString("curversion");
        platform.put("curversion", "2"); // the server has a newer version than versionCode 1
        try {
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            // setup() returns before the version check's answer arrives, so the test polls until
            // the dialog exists.
            Screens.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        } finally {
            // Restored in finally so other tests see the original version even if the wait fails.
            // The check has already read "2" by the time the dialog exists.
            platform.put("curversion", current);
        }
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本", shadowOf(update).getMessage().toString());
        // Declining keeps the main screen in front for the tab checks.
        update.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        MainActivity main = controller.get();
        tap(main, R.id.img_scan);
        ImageView code = main.findViewById(R.id.img_twocode);
        // The QR image is drawn asynchronously, so its drawable is polled before the tab text is
        // read.
        Screens.await(() -> code.getDrawable() != null);
        assertTrue(tab(main).startsWith("[乘车码]"));
        tap(main, R.id.radio_income);
        // Waits for the balance fetched from the server: the 1000 topped up above reads as 10.0元.
        Screens.await(() -> tab(main).contains("[卡号：" + cardno + "] [账户余额] [10.0元]"));
        tap(main, R.id.radio_parking);
        assertTrue(tab(main).contains("[最近充值]"));

        // back twice: the first press only arms the exit
        for (int i = 0; i < 2; i++) {
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        }
        // The latest dialog is the exit prompt only because nothing else opens between the second
        // press and this read.
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(exit.getWindow().getDecorView()).startsWith("[是否退出app？]"));
        // Confirming finishes the activity. The controller still holds it, so close() can destroy
        // it afterwards.
        exit.findViewById(R.id.btn_hint_confirm).performClick();
        assertTrue(main.isFinishing());
    }

    /** A tap, and the screen takes taps again (butterknife lets one through per main-looper pass). */
    private static void tap(MainActivity main, int id) {
        main.findViewById(id).performClick();
        Screens.idle();
    }

    /** What the tab on show holds (the hidden tabs are GONE). */
    private static String tab(MainActivity main) {
        // Tab switches are committed asynchronously. Running pending transactions first makes the
        // read reflect the last tap.
        main.getSupportFragmentManager().executePendingTransactions();
        // Screens.texts joins visible text in bracketed pieces, which is why the assertions look
        // for "[...]" fragments.
        return Screens.texts(main.findViewById(R.id.main_framelayout));
    }
}
