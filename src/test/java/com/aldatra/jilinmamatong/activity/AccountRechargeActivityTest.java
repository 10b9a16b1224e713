/*
 * Tests the recharge screen and its result screen against the replacement server, each test
 * logging in a fresh phone number so its members and orders stay apart from other tests'.
 * openRecharge logs in, builds the screen and waits until the server's rates reach MMKV; choose
 * then picks a pay method and an amount, and the fee and total labels are read back through text.
 * Orders are read straight from the server's State, and resultScreen turns the intent the recharge
 * screen started into a live result screen. Amount positions 0, 1 and 3 stand for 20, 50 and 200 元
 * in these tests.
 */
package com.aldatra.jilinmamatong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldatra.jilinmamatong.AdminCalls;
import com.aldatra.jilinmamatong.Constants;
import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.TestServer;
import com.aldatra.jilinmamatong.entity.User;
import com.aldatra.jilinmamatong.tools.Utils;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import replacement.State;

/** N23 recharge and N24 its result screen, through the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class AccountRechargeActivityTest {

    private User user;
    private ActivityController<AccountRechargeActivity> controller;
    private AccountRechargeActivity screen;

    /**
     * The server is fetched before every test, so it exists before any screen asks it for rates or
     * orders.
     */
    @Before
    public void open() {
        TestServer.get();
    }

    private void openRecharge(String phone) {
        // The server returns the logged-in user, whose account number later filters the orders.
        user = TestServer.loggedIn(phone);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountRechargeActivity.class)
                .putExtra("account_balance", "0");
        controller = Robolectric.buildActivity(AccountRechargeActivity.class, intent).setup();
        screen = controller.get();
        // the rates arrive from the server and are kept through MMKV
        TestServer.await(() -> MMKV.defaultMMKV().decodeString("mmkv_recharge_rate", "").contains("feetype"));
    }

    /**
     * The pay method is tapped before the amount, and the looper is idled so the list is laid out;
     * without that findViewHolderForAdapterPosition can return null and the click fails.
     */
    private void choose(int amountIndex, int payIcon) {
        screen.findViewById(payIcon).performClick();
        RecyclerView amounts = screen.findViewById(R.id.recharge_recycle);
        ShadowLooper.idleMainLooper();
        amounts.findViewHolderForAdapterPosition(amountIndex).itemView.performClick();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Copies the user's orders into a new list while holding the state's lock, so callers can read
     * them after the server's threads move on.
     */
    private List<State.Order> orders() {
        State state = TestServer.get().state();
        synchronized (state) {
            List<State.Order> list = new ArrayList<>();
            for (State.Order o : state.orders.values()) if (o.accno.equals(user.getAccno())) list.add(o);
            return list;
        }
    }

    /** The result screen the recharge screen opened, set up from its intent. */
    private RechargeResultActivity resultScreen() {
        TestServer.await(() -> shadowOf(screen).peekNextStartedActivity() != null
                && shadowOf(screen).peekNextStartedActivity().getComponent().getClassName().equals(RechargeResultActivity.class.getName()));
        return Robolectric.buildActivity(RechargeResultActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
    }

    private static String text(RechargeResultActivity result, int id) {
        return ((TextView) result.findViewById(id)).getText().toString();
    }

    /**
     * Worked fees: 0.6 % of 2000 fen is 12 fen, so 20 元 shows 0.12 and 20.12; a flat 20 fen on 200
     * 元 gives 200.20; feetype 0 shows 0.00元 and 50.00. convertPenny divides fen by 100 with two
     * decimals, and an empty string gives 0.00.
     */
    @Test
    public void feeFollowsFeetypeAndFenShowsAsYuan() {
        openRecharge("13900000231");
        // WeChat: feetype 2, 0.6 %
        choose(0, R.id.iv_wx_pay);
        assertEquals("0.12", text(R.id.tv_rate_amts));
        assertEquals("20.12", text(R.id.tv_total_amts));
        // Alipay: feetype 1, 20 fen a payment
        choose(3, R.id.iv_ali_pay);
        assertEquals("0.20", text(R.id.tv_rate_amts));
        assertEquals("200.20", text(R.id.tv_total_amts));
        // net bank: feetype 0
        choose(1, R.id.iv_nbank_pay);
        assertEquals("0.00元", text(R.id.tv_rate_amts));
        assertEquals("50.00", text(R.id.tv_total_amts));
        assertEquals("20.12", Utils.convertPenny("2012.0"));
        assertEquals("0.05", Utils.convertPenny("5"));
        assertEquals("0.00", Utils.convertPenny(""));
    }

    @Test
    public void feeFollowsRatesThatArriveAfterTheChoice() {
        // This test opens the screen itself, so MMKV must be initialised before its store is
        // emptied, leaving the screen with no rates at its start.
        user = TestServer.loggedIn("13900000234");
        MMKV.initialize(RuntimeEnvironment.getApplication());
        MMKV.defaultMMKV().encode("mmkv_recharge_rate", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountRechargeActivity.class)
                .putExtra("account_balance", "0");
        State state = TestServer.get().state();
        // the server answers the rates only after the user has chosen 20 元 by Alipay
        synchronized (state) {
            controller = Robolectric.buildActivity(AccountRechargeActivity.class, intent).setup();
            screen = controller.get();
            choose(0, R.id.iv_ali_pay);
            assertEquals("0.12", text(R.id.tv_rate_amts));
        }
        // Once the lock is released, the served flat fee of 20 fen replaces the earlier one, so
        // the total becomes 20.20.
        TestServer.await(() -> "0.20".equals(text(R.id.tv_rate_amts)));
        assertEquals("20.20", text(R.id.tv_total_amts));
    }

    @Test
    public void walletPaymentsLeaveTheOrderUnpaid() {
        openRecharge("13900000232");
        // WeChat's SDK finds no WeChat app: no order is made
        choose(1, R.id.iv_wx_pay);
        screen.findViewById(R.id.btn_recharge).performClick();
        assertEquals("未检测到微信客户端", ShadowToast.getTextOfLatestToast());
        // No order exists for this account, so the missing client is caught before any server
        // call.
        assertTrue(orders().isEmpty());

        // Alipay: the order is made for 50 元 + 0.20 fee; the Alipay SDK answers without paying
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        alipay.applicationInfo = new ApplicationInfo();
        alipay.applicationInfo.packageName = alipay.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
        choose(1, R.id.iv_ali_pay);
        screen.findViewById(R.id.btn_recharge).performClick();
        TestServer.await(() -> orders().size() == 1);
        State.Order order = orders().get(0);
        // 50 元 plus the 20 fen fee gives 5000 + 20 = 5020 fen.
        assertEquals(5020, order.orderamt);
        // Idling shows that the SDK's answer alone starts no result screen.
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(screen).peekNextStartedActivity());

        // a completion broadcast as the WeChat callback sends it: the order is checked, still unpaid
        screen.sendBroadcast(new Intent(Constants.DYNAMICACTION).putExtra("msg", "0"));
        RechargeResultActivity result = resultScreen();
        assertEquals("充值失败", text(result, R.id.tv_title));
        assertEquals("账户余额：0.00", text(result, R.id.tv_detail_0));
        assertEquals("订单编号：" + order.orderid, text(result, R.id.tv_detail_1));
        assertEquals("支付方式：支付宝支付", text(result, R.id.tv_detail_3));
        // The server keeps the order at status 01 and the card balance at 0.
        assertEquals("01", order.status);
        assertEquals(0, AdminCalls.balance(user.getCardno()));
    }

    @Test
    public void bankPaymentMarkedPaidShowsSuccess() {
        // Net bank carries no fee, so position 0 makes an order of 20 元 and opens the bank page in
        // the web container.
        openRecharge("13900000233");
        choose(0, R.id.iv_nbank_pay);
        screen.findViewById(R.id.btn_recharge).performClick();
        TestServer.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent bank = shadowOf(screen).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), bank.getComponent().getClassName());
        State.Order order = orders().get(0);
        assertEquals(TestServer.get().url() + "/paygateway/nbk/pay?orderid=" + order.orderid, bank.getStringExtra("url"));

        // the bank reports the order paid; the user comes back to the recharge screen
        assertEquals("0000", AdminCalls.post("pay?orderid=" + order.orderid).getString("result"));
        // Pausing and resuming stands for the user coming back from the bank page; the resume is
        // what makes the screen check the order and open the result screen.
        controller.pause().resume();
        RechargeResultActivity result = resultScreen();
        assertEquals("充值成功", text(result, R.id.tv_title));
        assertEquals("¥20.00", text(result, R.id.tv_detail_title));
        assertEquals("账户余额：20.00", text(result, R.id.tv_detail_0));
        assertEquals("订单编号：" + order.orderid, text(result, R.id.tv_detail_1));
        // The order's 14-digit trade time is split into groups of four, two, two, two, two and two
        // digits and joined with dashes, a space and colons, as the screen shows it.
        assertEquals("下单时间：" + order.tradetime.replaceAll("(\\d{4})(\\d\\d)(\\d\\d)(\\d\\d)(\\d\\d)(\\d\\d)", "$1-$2-$3 $4:$5:$6"),
                text(result, R.id.tv_detail_2));
        assertEquals("支付方式：网银支付", text(result, R.id.tv_detail_3));
        // The recharge screen's own balance label is updated as well, and the server holds 2000
        // fen.
        assertEquals("¥20.00", text(R.id.tv_balance));
        assertEquals(2000, AdminCalls.balance(user.getCardno()));
    }
}
