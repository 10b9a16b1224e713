/*
 * Shows a paid order's result screen and checks what it displays. The test creates an order in the
 * shared server state and marks it paid through an admin call. It then builds the bean the screen
 * expects from that order's fields, starts the screen with the bean as an extra, and reads back
 * each field. It ends by pressing the confirm button.
 */
package com.lanvavik.citycomm.jilin.ui.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.aldatra.jilinmamatong.AdminCalls;
import com.aldatra.jilinmamatong.Screens;
import com.aldatra.jilinmamatong.TestServer;
import com.lanvavik.citycomm.jilin.OldApp;
import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.bean.PayResultBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import replacement.State;

/** O17 the Alipay payment result, for an order the test marked paid. */
@RunWith(RobolectricTestRunner.class)
public class PayResultActivityTest {

    @Rule
    public final Screens screens = new Screens();

    @Test
    public void paidOrderDetails() {
        OldApp.loggedIn("13700900021");
        State state = TestServer.get().state();
        State.Order order;
        // Changes to the server state happen under its lock, as in every test here.
        synchronized (state) {
            order = state.newOrder(state.memberByPhone("13700900021"), "alipay", 5030, 5000);
        }
        AdminCalls.post("pay?orderid=" + order.orderid);
        // the first entry of OrderQuery's ordlist, as AccountPrepaidsActivity hands it over
        PayResultBean paid = new PayResultBean();
        paid.setOrdid(order.orderid);
        // Amounts travel as strings in hundredths: 5030 here is the order amount and 5000 the
        // credit.
        paid.setOrdamt(String.valueOf(order.orderamt));
        paid.setTxnamt(String.valueOf(order.credit));
        // The trade time is yyyyMMddHHmmss, so the first 8 characters are the date and the rest
        // the time.
        paid.setOrdtxndate(order.tradetime.substring(0, 8));
        paid.setOrdtxntime(order.tradetime.substring(8));
        // A paid order ("99") maps to state "02", which the screen must show as success; anything
        // else would give "01".
        paid.setOrdstate("99".equals(order.status) ? "02" : "01");
        paid.setOrdtype("00");
        paid.setPaychnl("01");
        PayResultActivity screen = screens.start(new Intent(RuntimeEnvironment.getApplication(), PayResultActivity.class)
                .putExtra("PayResultBean", paid), PayResultActivity.class);

        assertEquals(order.orderid, Screens.text(screen, R.id.tv_ordid));
        // Shows 50.3 元, which can only come from the 5030 order amount divided by 100, not from
        // the 5000 credit.
        assertEquals("50.3元", Screens.text(screen, R.id.tv_txnamt));
        String t = order.tradetime;
        // For a trade time of 20240301093000 this expects "2024年03月01日 09:30:00".
        assertEquals(t.substring(0, 4) + "年" + t.substring(4, 6) + "月" + t.substring(6, 8) + "日 "
                + t.substring(8, 10) + ":" + t.substring(10, 12) + ":" + t.substring(12), Screens.text(screen, R.id.tv_time));
        assertEquals("支付成功", Screens.text(screen, R.id.tv_ordstate));
        assertEquals("充值", Screens.text(screen, R.id.tv_ordtype));
        assertEquals("支付宝", Screens.text(screen, R.id.tv_paychn1));
        // The confirm button closes the screen.
        Screens.click(screen.getWindow().getDecorView(), R.id.btn_sure);
        assertTrue(screen.isFinishing());
    }
}
