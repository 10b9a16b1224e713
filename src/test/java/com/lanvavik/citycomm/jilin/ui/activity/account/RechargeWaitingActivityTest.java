/*
 * Drives the recharge waiting screen against the test server's order queries. Each test first
 * creates an order of 2012 with credit 2000 and stores its id in the shared static order id. It
 * then opens the screen with a payment-result extra carrying that id, so wechatOrder must run
 * before open. In the paid case the test waits for the success panel and the stored balance. In
 * the unpaid case it advances the main looper for a simulated 12 s, then back-dates the order so
 * the server's last query answers it unpaid.
 */
package com.lanvavik.citycomm.jilin.ui.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.aldatra.jilinmamatong.AdminCalls;
import com.aldatra.jilinmamatong.Screens;
import com.aldatra.jilinmamatong.TestServer;
import com.aldatra.jilinmamatong.Views;
import com.lanvavik.citycomm.jilin.OldApp;
import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.bean.AliPayResult;
import com.lanvavik.citycomm.jilin.bean.AliPayResultDetail;
import com.lanvavik.citycomm.jilin.global.App;
import com.lanvavik.citycomm.jilin.global.Constants;
import com.lanvavik.citycomm.jilin.utils.PreferencesUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import replacement.State;

/** O18 waiting for the WeChat (Galnelin) recharge: OrderQuery, then VfcOrderQuery, then AccountQuery. */
@RunWith(RobolectricTestRunner.class)
public class RechargeWaitingActivityTest {

    @Rule
    public final Screens screens = new Screens();

    /** A WeChat order of 20 元 + 0.12 fee as OrderReqNew 03 makes it; sendWFCSuccess keeps its id. */
    private static State.Order wechatOrder(String phone) {
        // The order is created under the state lock so that server threads see it whole.
        State state = TestServer.get().state();
        State.Order order;
        synchronized (state) {
            order = state.newOrder(state.memberByPhone(phone), "wfc", 2012, 2000);
        }
        // open() reads this static, so it must be set first.
        Constants.vfcMyOrderid = order.orderid;
        return order;
    }

    /** The screen as AccountPrepaidsActivity opens it on "VFCSuccess". */
    private RechargeWaitingActivity open() {
        // The screen takes the order id from the result's trade number, not from the order object.
        AliPayResult data = new AliPayResult();
        AliPayResultDetail response = new AliPayResultDetail();
        response.setOut_trade_no(Constants.vfcMyOrderid);
        data.setAlipay_trade_app_pay_response(response);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RechargeWaitingActivity.class).putExtra("data", data);
        return screens.start(intent, RechargeWaitingActivity.class);
    }

    @Test
    public void paidOrderShowsSuccessAndBalance() {
        String cardno = OldApp.loggedIn("13700900011");
        State.Order order = wechatOrder("13700900011");
        AdminCalls.post("pay?orderid=" + order.orderid);
        RechargeWaitingActivity screen = open();
        // The queries answer asynchronously, so the test polls until the success panel appears.
        Views.await(() -> screen.findViewById(R.id.ll_success).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.ll_wait).getVisibility());
        assertEquals(cardno, Screens.text(screen, R.id.tv_cardno));
        assertEquals(order.orderid, Screens.text(screen, R.id.tv_ordid));
        // 2012 hundredths give "20.12元" for the order amount and 2000 give "20.0元" for the credit.
        assertEquals("20.12元", Screens.text(screen, R.id.tv_ordamt));
        assertEquals("20.0元", Screens.text(screen, R.id.tv_txnamt));
        assertEquals("支付成功", Screens.text(screen, R.id.tv_ordstate));
        assertEquals("充值", Screens.text(screen, R.id.tv_ordtype));
        assertEquals("微付充", Screens.text(screen, R.id.tv_paychn1));
        // AccountQuery: the new balance is kept for the other screens
        Views.await(() -> "20.0".equals(PreferencesUtil.get(App.getInstance(), "accountbalance", "")));
        Screens.click(screen.getWindow().getDecorView(), R.id.btn_sure);
        assertEquals(true, screen.isFinishing());
    }

    /**
     * Unpaid: OrderQuery and three retries a second apart, then VfcOrderQuery, whose 8000 (the
     * order is under 30 s old) starts the polling again; once the channel answers the order
     * unpaid the screen closes, never showing success.
     */
    @Test
    public void unpaidPollsUntilTheChannelAnswers() throws InterruptedException {
        OldApp.loggedIn("13700900012");
        State.Order order = wechatOrder("13700900012");
        RechargeWaitingActivity screen = open();
        // 600 steps of 20 ms advance the main looper by 12 s. The 5 ms sleeps give server threads
        // real time to answer between steps.
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
        // 12 s on: still waiting
        assertFalse(screen.isFinishing());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_wait).getVisibility());

        State state = TestServer.get().state();
        synchronized (state) {
            // Back-dating the trade time by 31 s puts the order past the 30 s window. The
            // channel's next answer then ends the polling.
            order.tradetime = LocalDateTime.now().minusSeconds(31).format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
        }
        Views.await(screen::isFinishing);
        assertEquals("未支付", Screens.toast());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_success).getVisibility());
        // The order was never paid, so its status stays "01".
        assertEquals("01", order.status);
    }
}
