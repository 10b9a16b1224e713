/*
 * Checks the share screen's bottom sheet and two of its options when the target apps are absent.
 */
package com.lanvavik.citycomm.jilin.ui.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.aldatra.jilinmamatong.Screens;
import com.lanvavik.citycomm.jilin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** O15 share: the sheet, WeChat through the served SDK (no WeChat on the phone), QQ through the QQ stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UpdataActivityTest {

    @Rule
    public final Screens screens = new Screens();

    /**
     * Opens the sheet from the "more" view and returns it, failing at once if it did not show.
     */
    private static Dialog sheet(UpdataActivity screen) {
        Screens.click(screen.getWindow().getDecorView(), R.id.tv_more);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        return sheet;
    }

    @Test
    public void shareSheet() {
        UpdataActivity screen = screens.start(
                new Intent(RuntimeEnvironment.getApplication(), UpdataActivity.class), UpdataActivity.class);
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("[分享下载]"));
        Dialog sheet = sheet(screen);
        // The first option closes the sheet and toasts that the client is not installed.
        sheet.findViewById(R.id.ll_bt1).performClick();
        assertFalse(sheet.isShowing());
        assertEquals("您还未安装微信客户端", Screens.toast());

        // QQ answers that it is not installed; the screen ignores the answer
        sheet = sheet(screen);
        sheet.findViewById(R.id.ll_bt3).performClick();
        // The second option's reply arrives asynchronously, so the looper is drained before
        // checking.
        Screens.idle();
        assertFalse(sheet.isShowing());
        // The toast is still the first one, because the second option shows nothing of its own.
        assertEquals("您还未安装微信客户端", Screens.toast());
        assertFalse(screen.isFinishing());
    }
}
