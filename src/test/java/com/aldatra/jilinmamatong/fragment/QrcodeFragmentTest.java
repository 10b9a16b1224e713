/*
 * Opens the QR tab (tb_layout3) of MainActivity for members set up on the test server and checks
 * three outcomes. A funded member gets a code the server accepts as a ride, a member with no
 * balance gets a dialog leading to recharge, and a stopped card gets the server's error text.
 * openCodeTab keeps the activity in the main field because lowBalanceLeadsToRecharge reads the
 * started intent from it later. The drawn code is decoded with Screens.scan and sent to the
 * server's ride call, covering the path from server data to a readable bitmap.
 */
package com.aldatra.jilinmamatong.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldatra.jilinmamatong.AdminCalls;
import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.Screens;
import com.aldatra.jilinmamatong.TestServer;
import com.aldatra.jilinmamatong.activity.AccountRechargeActivity;
import com.aldatra.jilinmamatong.activity.MainActivity;
import com.aldatra.jilinmamatong.entity.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import replacement.State;

/** N5 ride QR code tab. */
@RunWith(RobolectricTestRunner.class)
public class QrcodeFragmentTest {

    /** The main screens end with the test: a code tab left open would still renew its code a minute later. */
    @Rule
    public final Screens screens = new Screens();

    private MainActivity main;

    private View openCodeTab() {
        main = screens.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class), MainActivity.class);
        main.findViewById(R.id.tb_layout3).performClick();
        // The tab click commits a fragment transaction; idling the main looper runs it, so the
        // fragment and its view exist for the lookup.
        ShadowLooper.idleMainLooper();
        return main.getSupportFragmentManager().findFragmentByTag(QrcodeFragment.class.getSimpleName()).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsARideCodeTheBusAccepts() throws Exception {
        User user = TestServer.loggedIn("13900000051");
        AdminCalls.topUp("13900000051", 500);
        View root = openCodeTab();
        ImageView code = root.findViewById(R.id.iv_qrcode);
        // The bitmap and the change-code label are both set after server answers; waiting for both
        // keeps the scan and the label check from running too early.
        TestServer.await(() -> code.getDrawable() instanceof BitmapDrawable && !text(root, R.id.tv_change_code).isEmpty());
        // A ride of 100 after a top-up of 500 leaves 400, showing the code charged this member's
        // card.
        assertEquals("0000", AdminCalls.post("ride?amt=100&qrcode=" + Screens.scan(code)).getString("result"));
        assertEquals(400, AdminCalls.balance(user.getCardno()));
        assertEquals(View.GONE, root.findViewById(R.id.layout_error).getVisibility());
        // the ad stand-in has no feed ad: the ad space stays hidden
        assertEquals(View.GONE, root.findViewById(R.id.layout_qrcode_ad).getVisibility());

        // manual refresh: a new code is drawn
        code.setImageDrawable(null);
        root.findViewById(R.id.layout_refresh).performClick();
        // The label changes as soon as the click happens, before the new code arrives.
        assertEquals("二维码刷新中，请稍后", text(root, R.id.tv_refresh));
        TestServer.await(() -> code.getDrawable() instanceof BitmapDrawable);
        assertEquals("乘车码每分钟自动刷新，也可手动刷新", text(root, R.id.tv_refresh));

        // special codes: the bottom sheet lists the ordinary code and the server's two types
        assertEquals("更换乘车码（3）", text(root, R.id.tv_change_code));
        root.findViewById(R.id.layout_select_type).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        RecyclerView list = sheet.findViewById(R.id.recycle_view);
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void lowBalanceLeadsToRecharge() {
        TestServer.loggedIn("13900000052");
        View root = openCodeTab();
        // The member was never topped up; the dialog appears only after the server answers, so it
        // is awaited.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("账户余额不足，不能使用乘车码", ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString());
        dialog.findViewById(R.id.btn_pos).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AccountRechargeActivity.class.getName(), next.getComponent().getClassName());
        // The error layout stays hidden: low balance is reported only through the dialog.
        assertEquals(View.GONE, root.findViewById(R.id.layout_error).getVisibility());
    }

    @Test
    public void refusedCodeShowsTheServerText() {
        User user = TestServer.loggedIn("13900000053");
        State state = TestServer.get().state();
        synchronized (state) {
            state.card(user.getCardno()).status = "9";   // the card was stopped
        }
        View root = openCodeTab();
        TestServer.await(() -> root.findViewById(R.id.layout_error).getVisibility() == View.VISIBLE);
        // The tab shows the server's message with its code in brackets.
        assertEquals("卡号不存在(A101)", text(root, R.id.tv_error_msg));
    }
}
