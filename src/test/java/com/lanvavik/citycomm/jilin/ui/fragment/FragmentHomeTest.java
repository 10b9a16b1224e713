/*
 * Sets up one ride and one recharge on the server, opens the main screen and checks the home tab's
 * last-ride and last-recharge figures and the default banner. It then taps each of five buttons in
 * turn and compares the started activity's class. Each getNextStartedActivity call takes one
 * intent off the shadow application's queue, so the final null proves no extra screen was started.
 */
package com.lanvavik.citycomm.jilin.ui.fragment;

import static com.aldatra.jilinmamatong.Screens.await;
import static com.aldatra.jilinmamatong.Screens.click;
import static com.aldatra.jilinmamatong.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.aldatra.jilinmamatong.AdminCalls;
import com.aldatra.jilinmamatong.Screens;
import com.lanvavik.citycomm.jilin.OldApp;
import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.ui.activity.account.AccountPrepaidsActivity;
import com.lanvavik.citycomm.jilin.ui.activity.account.TransactionRecordActivity;
import com.lanvavik.citycomm.jilin.ui.activity.face.FaceSettingActivity;
import com.lanvavik.citycomm.jilin.ui.activity.nomal.MainActivity;
import com.lanvavik.citycomm.jilin.ui.activity.nomal.WebViewActivity;
import com.lanmevik.media.shop.PandaShopWebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** O3 home tab: the last ride and recharge (HomepageQuery), the ad spaces, the buttons. */
@RunWith(RobolectricTestRunner.class)
public class FragmentHomeTest {

    @Rule
    public final Screens screens = new Screens();

    @Test
    public void showsLastRideAndRechargeAndOpensItsScreens() {
        String cardno = OldApp.loggedIn("13700800301");
        // 1500 in hundredths shows as ¥15.00, and the ride of 200 shows as ¥2.00.
        AdminCalls.topUp("13700800301", 1500);
        AdminCalls.post("ride?cardno=" + cardno + "&amt=200");
        // the permissions were granted at the start (ChoiceActivity): MainActivity asks for none
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = OldApp.main(screens);
        await(() -> text(main, R.id.tv_xfconstant).equals("¥2.00"));
        assertEquals("¥15.00", text(main, R.id.tv_czconstant));
        // The ride time is checked by shape only (MM月dd日 HH:mm), because it comes from the clock
        // at ride time.
        assertTrue(text(main, R.id.tv_xftime).matches("\\d\\d月\\d\\d日 \\d\\d:\\d\\d"));
        // no ad from the ad platform or the flow ad SDK: the default banner picture, no flow ad
        ViewGroup banner = main.findViewById(R.id.ll_banner);
        // Waits for the banner to be filled, then requires exactly one child, the default picture,
        // and nothing in the flow ad frame.
        await(() -> banner.getChildCount() > 0);
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.ll_banner)).getChildCount());
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.fl_ad)).getChildCount());

        View root = main.getWindow().getDecorView();
        // Pairs of button id and the activity class that button must start.
        Object[][] buttons = {{R.id.ll_order, TransactionRecordActivity.class}, {R.id.ll_outlets, AccountPrepaidsActivity.class},
                {R.id.lin_message, WebViewActivity.class}, {R.id.lin_face, FaceSettingActivity.class},
                {R.id.lin_shop, PandaShopWebActivity.class}};
        for (Object[] b : buttons) {
            click(root, (Integer) b[0]);
            // Idling lets the click's work run before the started intent is read.
            Screens.idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(((Class<?>) b[1]).getName(), next.getComponent().getClassName());
            if (b[1] == TransactionRecordActivity.class) {
                // The record button also passes ischeck "0".
                assertEquals("0", next.getStringExtra("ischeck"));
            }
        }
        // each button opened its screen once
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
