/*
 * Opens AccountPrepaidsActivity for a logged-in member and waits for the payment ListView's
 * adapter to be set. The fee test reads the first two payment rows, taps presets and types
 * amounts, checking fee and total at a 0.6 % rate. The other tests pay through a payment row and
 * then read the orders the server recorded for the card. They check that neither attempt credits
 * the account or starts a screen, and that a typed amount is sent as whole fen.
 */
package com.lanvavik.citycomm.jilin.ui.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldatra.jilinmamatong.AdminCalls;
import com.aldatra.jilinmamatong.Screens;
import com.aldatra.jilinmamatong.TestServer;
import com.lanvavik.citycomm.jilin.OldApp;
import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.global.Constants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import replacement.State;

/** O16 recharge: the fee and total, the presets and payment list, and the two payment channels. */
@RunWith(RobolectricTestRunner.class)
public class AccountPrepaidsActivityTest {

    @Rule
    public final Screens screens = new Screens();

    private AccountPrepaidsActivity open() {
        AccountPrepaidsActivity screen = screens.start(
                new Intent(RuntimeEnvironment.getApplication(), AccountPrepaidsActivity.class), AccountPrepaidsActivity.class);
        ListView payments = screen.findViewById(R.id.lv_bank);
        // Until the adapter is set, the payment rows cannot be read or clicked, so every test
        // opens the screen through this wait.
        Screens.await(() -> payments.getAdapter() != null);
        return screen;
    }

    private static void preset(AccountPrepaidsActivity screen, int index) {
        Screens.row((RecyclerView) screen.findViewById(R.id.recycle_view), index).performClick();
    }

    /**
     * Copies under the state's lock, giving a snapshot the test can index while the server keeps
     * writing.
     */
    static List<State.Order> orders(String cardno) {
        State state = TestServer.get().state();
        synchronized (state) {
            List<State.Order> list = new ArrayList<>();
            for (State.Order o : state.orders.values()) if (o.cardno.equals(cardno)) list.add(o);
            return list;
        }
    }

    @Test
    public void feeAndTotal() {
        OldApp.loggedIn("13700900001");
        AccountPrepaidsActivity screen = open();
        ListView payments = screen.findViewById(R.id.lv_bank);
        // the payment list, WeChat chosen
        View wechat = payments.getAdapter().getView(0, null, payments);
        assertEquals("微信支付", ((TextView) wechat.findViewById(R.id.bank_name)).getText().toString());
        assertTrue(((RadioButton) wechat.findViewById(R.id.rb)).isChecked());
        assertEquals("支付宝", ((TextView) payments.getAdapter().getView(1, null, payments).findViewById(R.id.bank_name)).getText().toString());
        // channel 03's rate, 0.6 %, on the preset in fen, shown in yuan
        preset(screen, 0);
        // Preset 0 is 20 yuan, so the fee is 2000 fen × 0.6 % = 12 fen, shown as 0.12, and the
        // total is 20.12.
        assertEquals("20", Screens.text(screen, R.id.et_recharge));
        assertEquals("0.12", Screens.text(screen, R.id.tv_poundage));
        assertEquals("20.12", Screens.text(screen, R.id.tv_totalamount));
        preset(screen, 3);
        // Preset 3 is 200 yuan, so the fee is 20000 fen × 0.6 % = 120 fen, shown as 1.2 with no
        // trailing zero, and the total is 201.2.
        assertEquals("1.2", Screens.text(screen, R.id.tv_poundage));
        assertEquals("201.2", Screens.text(screen, R.id.tv_totalamount));
        // 10.5 元: 6.3 fen, rounded to 0.01 元
        Screens.type(screen.getWindow().getDecorView(), R.id.et_recharge, "10.5");
        assertEquals("0.06", Screens.text(screen, R.id.tv_poundage));
        assertEquals("10.56", Screens.text(screen, R.id.tv_totalamount));
    }

    @Test
    public void unpaidNeverShowsSuccess() {
        String cardno = OldApp.loggedIn("13700900002");
        AccountPrepaidsActivity screen = open();
        preset(screen, 0);

        // Alipay: the order of 20 元 + 0.12 fee is made, Alipay answers without paying
        shadowOf((ListView) screen.findViewById(R.id.lv_bank)).performItemClick(1);
        Screens.click(screen.getWindow().getDecorView(), R.id.btn_pay);
        Screens.awaitToast("付款失败");
        State.Order alipay = orders(cardno).get(0);
        assertEquals("alipay", alipay.paytype);
        // orderamt is in fen: 2000 credit plus the 12 fee gives 2012.
        assertEquals(2012, alipay.orderamt);

        // WeChat through Galnelin: the order is made, the SDK answers an error and never "VFCSuccess"
        shadowOf((ListView) screen.findViewById(R.id.lv_bank)).performItemClick(0);
        Screens.click(screen.getWindow().getDecorView(), R.id.btn_pay);
        Screens.await(() -> orders(cardno).size() == 2);
        // The second order's id must match the one the app stored in Constants.vfcMyOrderid, which
        // ties the SDK call to that order.
        Screens.await(() -> orders(cardno).get(1).orderid.equals(Constants.vfcMyOrderid));
        Screens.idle();
        assertEquals("wfc", orders(cardno).get(1).paytype);
        // No activity is started after the failed payment, so no success screen opened.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // alipay was fetched before the second payment and holds the same order object, so this
        // reads the first order's status after both attempts.
        assertEquals("01", alipay.status);
        assertEquals(0, AdminCalls.balance(cardno));
    }

    @Test
    public void typedAmountIsSentInWholeFen() {
        String cardno = OldApp.loggedIn("13700900003");
        AccountPrepaidsActivity screen = open();
        // 4.35 元 is 434.99999… fen as a double; 0.6 % of 435 fen is 2.61 fen, 0.03 元
        Screens.type(screen.getWindow().getDecorView(), R.id.et_recharge, "4.35");
        assertEquals("0.03", Screens.text(screen, R.id.tv_poundage));
        shadowOf((ListView) screen.findViewById(R.id.lv_bank)).performItemClick(1);
        Screens.click(screen.getWindow().getDecorView(), R.id.btn_pay);
        Screens.awaitToast("付款失败");
        State.Order order = orders(cardno).get(0);
        // The credit is rounded to 435 fen rather than cut to 434, and orderamt adds the 3 fen
        // fee: 435 + 3 = 438.
        assertEquals(435, order.credit);
        assertEquals(438, order.orderamt);
    }
}
