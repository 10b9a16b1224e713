/*
 * Tests the online code tab of the main screen. openCodeTab opens the main screen, taps the scan
 * button and keeps the main screen and the code image in fields the other steps use, so it runs
 * first in each test. refreshed clears the image before tapping refresh, so waiting for a code
 * cannot succeed on the old one. The tests cover a ride with the shown code and its renewal, fresh
 * authorisations after four refusal codes, and the error panels for a low balance and a refund in
 * progress.
 */
package com.lanvavik.citycomm.jilin.ui.fragment;

import static com.aldatra.jilinmamatong.Screens.await;
import static com.aldatra.jilinmamatong.Screens.click;
import static com.aldatra.jilinmamatong.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.aldatra.jilinmamatong.AdminCalls;
import com.aldatra.jilinmamatong.Screens;
import com.aldatra.jilinmamatong.TestServer;
import com.lanvavik.citycomm.jilin.OldApp;
import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.global.App;
import com.lanvavik.citycomm.jilin.ui.activity.nomal.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import replacement.State;

/** O4 online ride code tab (FragmentQRcode): the code, its renewal, the authorisation, the refusal panels. */
@RunWith(RobolectricTestRunner.class)
public class FragmentQRcodeTest {

    @Rule
    public final Screens screens = new Screens();

    private MainActivity main;
    private ImageView code;

    private void openCodeTab(String phone) {
        main = OldApp.main(screens);
        click(main.getWindow().getDecorView(), R.id.img_scan);
        Screens.idle();
        code = main.findViewById(R.id.img_twocode);
    }

    /** Taps 刷新二维码 and waits for the new code to be drawn. */
    private String refreshed() throws Exception {
        // With the drawable cleared, showsCode stays false until a new code is drawn.
        code.setImageDrawable(null);
        click(main.getWindow().getDecorView(), R.id.tv_refresh);
        await(() -> OldApp.showsCode(code));
        return OldApp.scan(code);
    }

    @Test
    public void showsACodeTheBusTakesAndRenewsIt() throws Exception {
        String cardno = OldApp.loggedIn("13700800401");
        AdminCalls.topUp("13700800401", 500);
        openCodeTab("13700800401");
        await(() -> OldApp.showsCode(code));
        String first = OldApp.scan(code);
        // The server takes the code for a ride of 100, so 500 becomes 400.
        assertEquals("0000", AdminCalls.post("ride?amt=100&qrcode=" + first).getString("result"));
        assertEquals(400, AdminCalls.balance(cardno));
        // The error panel stays hidden while a code is shown.
        assertEquals(View.GONE, main.findViewById(R.id.ll_bit).getVisibility());
        // the refresh button and the minute timer each bring a new code
        refreshed();
        code.setImageDrawable(null);
        // Advancing the main looper by 60 s fires the minute timer without any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        await(() -> OldApp.showsCode(code));
        assertEquals("0000", AdminCalls.post("ride?amt=100&qrcode=" + OldApp.scan(code)).getString("result"));
    }

    /** The rule: 9089 (none), 9090 (unknown), 9091 (expired), 9092 (other randnum) ask for a new authorisation, then a code. */
    @Test
    public void reAuthorisesOn9089To9092() throws Exception {
        String cardno = OldApp.loggedIn("13700800402");
        AdminCalls.topUp("13700800402", 500);
        App.setAuthcode(null);
        App.setRandnum(null);
        openCodeTab("13700800402");                       // 9089: nothing sent
        await(() -> OldApp.showsCode(code));
        String auth = App.getAuthcode();

        App.setAuthcode("00000000");                      // 9090
        refreshed();
        // Arguments are evaluated left to right, so the old auth is compared first and then
        // replaced, and each step is checked against the one before.
        assertNotEquals(auth, auth = App.getAuthcode());
        // Marks this card's authorisation as expired on the server.
        AdminCalls.post("authexpire?cardno=" + cardno);   // 9091
        refreshed();
        assertNotEquals(auth, auth = App.getAuthcode());
        App.setRandnum("00000000");                       // 9092
        refreshed();
        assertNotEquals(auth, App.getAuthcode());
        // After the last renewal, the code still works for a ride.
        assertEquals("0000", AdminCalls.post("ride?amt=100&qrcode=" + OldApp.scan(code)).getString("result"));
    }

    @Test
    public void lowBalanceAndRefundInProgressShowTheirPanels() {
        // With no top-up the balance is too low, so the error panel appears in place of the code
        // and the refresh button.
        String cardno = OldApp.loggedIn("13700800403");
        openCodeTab("13700800403");
        await(() -> main.findViewById(R.id.ll_bit).getVisibility() == View.VISIBLE);
        assertEquals("账户余额不足，请充值后使用（010029）", text(main, R.id.tv_error));
        assertEquals(View.GONE, code.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_refresh).getVisibility());

        // The top-up comes first so the low-balance error no longer applies, and the refund is
        // then set in the server state under its monitor.
        AdminCalls.topUp("13700800403", 500);
        State state = TestServer.get().state();
        synchronized (state) {
            state.refund(state.card(cardno), "o-refund-13700800403");
        }
        // back to the code tab: the code is asked again
        click(main.getWindow().getDecorView(), R.id.radio_parking);
        Screens.idle();
        click(main.getWindow().getDecorView(), R.id.img_scan);
        await(() -> text(main, R.id.tv_error).endsWith("（000707）"));
        assertEquals("账户退款处理中，暂不能使用乘车码（000707）", text(main, R.id.tv_error));
    }
}
