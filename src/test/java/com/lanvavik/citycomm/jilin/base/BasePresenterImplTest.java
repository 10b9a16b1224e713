/*
 * Points Url.BASE_URL at a closed local port and opens the balance screen for a logged-in member
 * with a 300 top-up. The balance must still show as 3.0, which can only come through another
 * route. The xianlu preference must then read 2, so the switch is kept.
 */
package com.lanvavik.citycomm.jilin.base;

import static com.aldatra.jilinmamatong.Screens.await;
import static com.aldatra.jilinmamatong.Screens.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.aldatra.jilinmamatong.AdminCalls;
import com.aldatra.jilinmamatong.Screens;
import com.lanvavik.citycomm.jilin.OldApp;
import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.global.App;
import com.lanvavik.citycomm.jilin.global.Url;
import com.lanvavik.citycomm.jilin.ui.activity.account.AccountBalanceActivity;
import com.lanvavik.citycomm.jilin.utils.PreferencesUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

/** The rule: a request that fails on the first route is sent again on the second, which is kept for later requests. */
@RunWith(RobolectricTestRunner.class)
public class BasePresenterImplTest {

    @Rule
    public final Screens screens = new Screens();

    @Test
    public void switchesToTheSecondRouteOnANetworkFailure() throws Exception {
        OldApp.loggedIn("13700809101");
        AdminCalls.topUp("13700809101", 300);
        String first = Url.BASE_URL;
        int closed;
        try (ServerSocket s = new ServerSocket(0)) {
            // Binding port 0 gets a free port from the OS. Closing the socket releases it, so a
            // connection there is refused rather than answered.
            closed = s.getLocalPort();   // nothing listens here once closed
        }
        Url.BASE_URL = "http://127.0.0.1:" + closed + "/login";
        try {
            AccountBalanceActivity balance = screens.start(
                    new Intent(RuntimeEnvironment.getApplication(), AccountBalanceActivity.class), AccountBalanceActivity.class);
            await(() -> text(balance, R.id.tv_accountbal).equals("3.0"));
            assertEquals("2", PreferencesUtil.get(App.getInstance(), "xianlu", "1"));
        } finally {
            // BASE_URL is a static field shared by every test in the JVM, so it is restored even
            // when the wait or assertion fails.
            Url.BASE_URL = first;
        }
    }
}
