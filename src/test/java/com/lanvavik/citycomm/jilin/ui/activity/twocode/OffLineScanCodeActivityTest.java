/*
 * Logs in, tops up 1000 and opens the offline code screen, which checks in, storing a token, and
 * then shows a QR code. The test decodes the code image and waits in real time for the timer to
 * put up a different code. It then has the server take that code for a ride of 100, and finally
 * opens the transaction records from the option menu.
 */
package com.lanvavik.citycomm.jilin.ui.activity.twocode;

import static com.aldatra.jilinmamatong.Screens.await;
import static com.aldatra.jilinmamatong.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.aldatra.jilinmamatong.AdminCalls;
import com.aldatra.jilinmamatong.Screens;
import com.lanvavik.citycomm.jilin.OldApp;
import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.global.App;
import com.lanvavik.citycomm.jilin.ui.activity.account.TransactionRecordActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** O24 offline ride codes: check-in, OfflineQrcode with otpinfo, the 10 s rotation, the option menu. */
@RunWith(RobolectricTestRunner.class)
public class OffLineScanCodeActivityTest {

    @Rule
    public final Screens screens = new Screens();

    @Test
    public void checksInShowsRotatingCodesTheBusTakesAndOpensTheMenu() throws Exception {
        String cardno = OldApp.loggedIn("13700802401");
        AdminCalls.topUp("13700802401", 1000);
        OffLineScanCodeActivity screen = screens.start(
                new Intent(RuntimeEnvironment.getApplication(), OffLineScanCodeActivity.class), OffLineScanCodeActivity.class);
        ImageView code = screen.findViewById(R.id.img_twocode);
        // no check-in yet: PersonCheckIn, then the codes (the server checks otpinfo)
        await(() -> OldApp.showsCode(code));
        assertNotNull(App.mSharedPref.getSharePrefString("token"));
        // The card number is shown masked: the first seven digits, four stars, then the last four.
        assertEquals(cardno.substring(0, 7) + "****" + cardno.substring(cardno.length() - 4), text(screen, R.id.tv_cardno));
        String first = OldApp.scan(code);

        // the next code of the batch comes up by the timer (real seconds)
        long end = System.currentTimeMillis() + 30000;
        while (OldApp.scan(code).equals(first)) {
            assertTrue("the code did not rotate", System.currentTimeMillis() < end);
            Thread.sleep(200);
            Screens.idle();
        }
        // The rotated code is the one used, not the first, so later codes are taken too. 1000 less
        // the ride of 100 leaves 900.
        assertEquals("0000", AdminCalls.post("ride?amt=100&qrcode=" + OldApp.scan(code)).getString("result"));
        assertEquals(900, AdminCalls.balance(cardno));

        // the option menu: 交易记录 opens the records
        screen.findViewById(R.id.iv_right).performClick();
        // The menu is a PopupWindow, so it is found through the shadow application rather than the
        // screen's views.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(R.id.ll_record).performClick();
        TransactionRecordActivity records = screens.follow(TransactionRecordActivity.class);
        // The records screen is opened with ischeck "0", the same extra the home tab's record
        // button passes.
        assertEquals("0", records.getIntent().getStringExtra("ischeck"));
    }
}
