/*
 * Covers the paged order list, the transaction records with their ride and recharge tabs, and the
 * balance screen. A helper logs a member in and adds paid recharges of 500 and rides of 10 to the
 * server state. Each test then opens a screen and waits for the adapter count to settle after a
 * load. A pull of -400 asks for the next page and a pull of 400 refreshes from the first page.
 * Pages hold 10 rows, so 11 records give 10, then 11 after a pull up, then 10 again after a
 * refresh.
 */
package com.lanvavik.citycomm.jilin.ui.activity.account;

import static com.aldatra.jilinmamatong.Screens.await;
import static com.aldatra.jilinmamatong.Screens.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldatra.jilinmamatong.Constants;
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
import org.robolectric.RuntimeEnvironment;

import replacement.State;

/** O19 order list, O20 transaction records, O21 balance: pages of 10, pull up for more, pull down to refresh. */
@RunWith(RobolectricTestRunner.class)
public class RecordListsTest {

    @Rule
    public final Screens screens = new Screens();

    /** n paid recharges of 5 元 and rides of 0.10 元 for the member. */
    static String history(String phone, int recharges, int rides) {
        // Logs the member in first, so the returned card number is the one the rides are booked
        // on.
        String cardno = OldApp.loggedIn(phone);
        State state = TestServer.get().state();
        synchronized (state) {
            for (int i = 0; i < recharges; i++) {
                // Each recharge is created and paid at once, so it counts toward the balance and
                // the recharge tab.
                state.pay(state.newOrder(state.memberByPhone(phone), Constants.PAY_NBK, 500, 500).orderid);
            }
            for (int i = 0; i < rides; i++) {
                // Each ride costs 10, i.e. 0.10, on line "11", which the records show as "11路".
                state.ride(cardno, 10, "qrcode", "11");
            }
        }
        return cardno;
    }

    /**
     * Starts any screen class directly with a plain intent.
     */
    private <T extends android.app.Activity> T open(Class<T> screen) {
        return screens.start(new Intent(RuntimeEnvironment.getApplication(), screen), screen);
    }

    @Test
    public void orderListPages() {
        history("13700801901", 11, 0);
        OrderListActivity orders = open(OrderListActivity.class);
        ListView list = orders.findViewById(R.id.lv_searchlist);
        // Eleven orders fill only the first page of 10.
        await(() -> list.getAdapter().getCount() == 10);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("交易成功", shown(row, R.id.tv_state));
        OldApp.pull(orders.findViewById(R.id.pulltorefresh), -400);
        await(() -> list.getAdapter().getCount() == 11);
        // A pull down reloads from the first page, dropping the second page's row.
        OldApp.pull(orders.findViewById(R.id.pulltorefresh), 400);
        await(() -> list.getAdapter().getCount() == 10);
    }

    @Test
    public void transactionRecordsOfBothKinds() {
        // One recharge and 11 rides: the default tab lists the 11 rides in pages of 10.
        history("13700802001", 1, 11);
        MainActivity main = OldApp.main(screens);
        OldApp.meTab(main).findViewById(R.id.lin_record).performClick();
        TransactionRecordActivity records = screens.follow(TransactionRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.recycle_view);
        await(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("消费", shown(Screens.row(list, 0), R.id.tv_type));
        assertEquals("11路", shown(Screens.row(list, 0), R.id.tv_state));
        OldApp.pull(records.findViewById(R.id.pulltorefresh), -400);
        await(() -> list.getAdapter().getItemCount() == 11);
        // The recharge tab reloads with the single recharge.
        records.findViewById(R.id.rb_recharge).performClick();
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("充值", shown(Screens.row(list, 0), R.id.tv_type));
        // Adds a second recharge behind the screen's back; only the refresh at the next step shows
        // it.
        history("13700802001", 1, 0);
        OldApp.pull(records.findViewById(R.id.pulltorefresh), 400);
        await(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void failedLoadMoreCanBeRetried() {
        // The card number is kept so the real user id can be restored after the failing request.
        String cardno = history("13700802002", 1, 11);
        MainActivity main = OldApp.main(screens);
        OldApp.meTab(main).findViewById(R.id.lin_record).performClick();
        TransactionRecordActivity records = screens.follow(TransactionRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.recycle_view);
        await(() -> list.getAdapter().getItemCount() == 10);
        // the next page is refused once: the list stops loading and asks for the same page again
        App.mSharedPref.putSharePrefString("userid", "9999999999999999");
        OldApp.pull(records.findViewById(R.id.pulltorefresh), -400);
        Screens.awaitToast("卡号不存在");
        App.mSharedPref.putSharePrefString("userid", cardno);
        // With the id restored, the same pull asks again for the page that failed and now gets the
        // 11th ride.
        OldApp.pull(records.findViewById(R.id.pulltorefresh), -400);
        await(() -> list.getAdapter().getItemCount() == 11);
    }

    @Test
    public void balance() {
        String cardno = history("13700802101", 3, 1);
        AccountBalanceActivity balance = open(AccountBalanceActivity.class);
        // Three recharges of 5.00 minus one ride of 0.10 leave 14.9.
        await(() -> text(balance, R.id.tv_accountbal).equals("14.9"));
        assertEquals(cardno, text(balance, R.id.tv_accountno));
        assertEquals("基本资金账户", text(balance, R.id.tv_accounttype));
    }

    /**
     * Reads the text of a child view, used for rows that are not part of the screen's own
     * hierarchy.
     */
    private static String shown(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }
}
