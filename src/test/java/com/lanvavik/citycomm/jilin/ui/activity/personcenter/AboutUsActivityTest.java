/*
 * Checks the about screen's version row. With the seed untouched, a tap only reports that the app
 * is current. With version 2 and update flag 1, the dialog is a non-cancelable forced update whose
 * positive button starts UpdateService with a download URL on the test server. announce edits the
 * server's seed under its lock, and the test restores "1" and "0" in finally.
 */
package com.lanvavik.citycomm.jilin.ui.activity.personcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.aldatra.jilinmamatong.Screens;
import com.aldatra.jilinmamatong.TestServer;
import com.aldatra.jilinmamatong.service.UpdateService;
import com.lanvavik.citycomm.jilin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import replacement.State;

/** O31 about us: VersionUpdate, and a newer version through AppDownLoadUtil and the newer app's UpdateService. */
@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @Rule
    public final Screens screens = new Screens();

    /** The version the old platform announces (data file "oldPlatform"). */
    private static void announce(String curversion, String updateflag) {
        State state = TestServer.get().state();
        synchronized (state) {
            JSONObject platform = state.seed.getJSONObject("oldPlatform");
            platform.put("curversion", curversion);
            platform.put("updateflag", updateflag);
        }
    }

    @Test
    public void versionCheck() {
        AboutUsActivity about = screens.start(new Intent(RuntimeEnvironment.getApplication(), AboutUsActivity.class), AboutUsActivity.class);
        assertEquals("v1.0.0", Screens.text(about, R.id.tv_version));
        // With the seed's version unchanged, the check finds nothing newer and only toasts.
        Screens.click(about.getWindow().getDecorView(), R.id.ll_version);
        Screens.awaitToast("当前已是最新版本");

        // version 2, a forced update: the dialog can't be dismissed, 立即更新 hands the download to UpdateService
        announce("2", "1");
        try {
            Screens.click(about.getWindow().getDecorView(), R.id.ll_version);
            // The wait keys on the forced-update message, so an earlier dialog is not mistaken for
            // this one.
            Screens.await(() -> "有重大更新，请立即下载".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
            AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("版本更新", shadowOf(update).getTitle().toString());
            // Flag "1" makes the dialog non-cancelable, so the positive button is the only way
            // out.
            assertFalse(shadowOf(update).isCancelable());
            update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Lets any work posted by the click run before the started-service queue is read.
            Screens.idle();
            Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());
            // Only the prefix is checked, so the file name after /download/ may vary.
            assertTrue(download.getStringExtra(UpdateService.APK_URL).startsWith(TestServer.get().url() + "/download/"));
        } finally {
            // Restoring in finally keeps a failed assertion from leaving version 2 announced for
            // later tests on the same server.
            announce("1", "0");
        }
    }
}
