/*
 * Drives the settings screen from the Me tab of the main screen with a freshly logged-in account
 * that has no money on it. It checks the shown card and phone number, checks the cache size that
 * comes from a planted file, and checks that size after clearing. It then opens the close-account
 * screen at a zero balance and logs out through a confirm dialog. The steps share one screen in
 * one test, and logout comes last because it clears the stored user id and resets the Me tab.
 */
package com.lanvavik.citycomm.jilin.ui.activity.personcenter;

import static com.aldatra.jilinmamatong.Screens.await;
import static com.aldatra.jilinmamatong.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.aldatra.jilinmamatong.Screens;
import com.lanvavik.citycomm.jilin.OldApp;
import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.global.App;
import com.lanvavik.citycomm.jilin.ui.activity.nomal.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

/** O12 settings: the account, the cache size and clearing it, close account only at a zero balance, logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Rule
    public final Screens screens = new Screens();

    @Test
    public void cacheCloseAccountGateAndLogout() throws Exception {
        String cardno = OldApp.loggedIn("13700801201");
        File cached = new File(App.getInstance().getCacheDir(), "pic.tmp");
        // 3 * 1024 bytes is the amount the screen renders as 3.00KB in the size assertion below.
        Files.write(cached.toPath(), new byte[3 * 1024]);
        MainActivity main = OldApp.main(screens);
        View me = OldApp.meTab(main);
        // The account was never topped up, so waiting for 0.0元 both shows the account query has
        // answered and sets up the zero balance the close-account gate needs.
        await(() -> text(main, R.id.tv_balance).equals("0.0元"));
        me.findViewById(R.id.iv_right).performClick();
        SettingsActivity settings = screens.follow(SettingsActivity.class);
        assertEquals(cardno, text(settings, R.id.tv_cardnum));
        assertEquals("13700801201", text(settings, R.id.tv_phonenum));
        assertEquals("3.00KB", text(settings, R.id.tv_datasize));
        settings.findViewById(R.id.ll_clearcache).performClick();
        // After clearing, the size label switches to the 0K form rather than 0.00KB.
        assertEquals("0K", text(settings, R.id.tv_datasize));
        Screens.idle();

        // a zero balance opens the close-account screen
        settings.findViewById(R.id.ll_closeaccount).performClick();
        screens.follow(CloseAccountActivity.class);
        // Going back to the settings screen makes its logout button reachable again.
        screens.back(settings);

        settings.findViewById(R.id.btn_exitlogin).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        // After the positive button the screen finishes and the stored userid is gone. The main
        // screen then shows the logged-out balance placeholder and the login button.
        assertEquals(true, settings.isFinishing());
        assertNull(App.mSharedPref.getSharePrefString("userid"));
        screens.back(main);
        assertEquals("- - 元", text(main, R.id.tv_balance));
        assertEquals(View.VISIBLE, me.findViewById(R.id.btn_login).getVisibility());
    }
}
