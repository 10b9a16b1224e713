/*
 * Checks four list screens fed by the replacement server's account state, plus the bus-line list
 * reached from the offline code screen. Each test logs in a fresh phone number, tops up through
 * AdminCalls and writes rides straight into the server State. It then opens the screen and waits
 * until the adapter holds the expected row count before reading any row. Rows are built straight
 * from the adapter, so their text can be read without the list laying them out.
 */
package com.lanvavik.citycomm.jilin.ui.activity.querydetailed;

import static com.aldatra.jilinmamatong.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldatra.jilinmamatong.AdminCalls;
import com.aldatra.jilinmamatong.Screens;
import com.lanvavik.citycomm.jilin.OldApp;
import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.ui.activity.twocode.OffLineScanCodeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import replacement.State;

/** O22 consumption, message, credit-score and recharge lists (TxnDetailQuery 0/2/3/9), O23 opened bus lines. */
@RunWith(RobolectricTestRunner.class)
public class QueryListsTest {

    @Rule
    public final Screens screens = new Screens();

    /**
     * Builds an explicit intent on the application context and hands it, with the class, to the
     * Screens rule.
     */
    private <T extends Activity> T open(Class<T> screen) {
        return screens.start(new Intent(RuntimeEnvironment.getApplication(), screen), screen);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * A null convertView makes the adapter build a fresh row view for the position, so rows off
     * screen can be read too.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Holds the state's monitor for the whole batch, so other code synchronizing on the same State
     * sees all n rides or none. Each ride is 10 on the qrcode channel.
     */
    private static void rides(String cardno, int n) {
        State state = com.aldatra.jilinmamatong.TestServer.get().state();
        synchronized (state) {
            for (int i = 0; i < n; i++) {
                state.ride(cardno, 10, "qrcode", "3");
            }
        }
    }

    @Test
    public void consumptionListPagesAndRefreshes() {
        String cardno = OldApp.loggedIn("13700802201");
        AdminCalls.topUp("13700802201", 500);
        // Eleven rides is one more than the first page of ten, so a second page exists.
        rides(cardno, 11);
        ConsumptionListActivity screen = open(ConsumptionListActivity.class);
        ListView list = screen.findViewById(R.id.lv_searchlist);
        await(() -> list.getAdapter().getCount() == 10);
        assertEquals("消费", text(row(list, 0), R.id.tv_type));
        // A ride of 10 shows as ¥0.1, so amounts are counted in hundredths of a yuan.
        assertEquals("¥0.1", text(row(list, 0), R.id.tv_money));
        // Pulling by -400 loads the next page (10 + 1 = 11 rows). Pulling by 400 refreshes back to
        // the first page of 10.
        OldApp.pull(screen.findViewById(R.id.pulltorefresh), -400);
        await(() -> list.getAdapter().getCount() == 11);
        OldApp.pull(screen.findViewById(R.id.pulltorefresh), 400);
        await(() -> list.getAdapter().getCount() == 10);
    }

    @Test
    public void messageCreditScoreAndRechargeLists() {
        String cardno = OldApp.loggedIn("13700802202");
        AdminCalls.topUp("13700802202", 500);
        rides(cardno, 1);

        MessageActivity messages = open(MessageActivity.class);
        ListView list = messages.findViewById(R.id.lv_searchlist);
        await(() -> list.getAdapter().getCount() == 4);     // the ride, the recharge, two notices
        // The top-up of 500 less one ride of 10 leaves 490, shown as 4.90元. The ride is the newest
        // row, so it comes first.
        assertEquals("乘车消费0.10元，当前余额4.90元", text(row(list, 0), R.id.tv_constant));
        assertEquals("交易通知", text(row(list, 0), R.id.tv_type));

        CreditscoreActivity credit = open(CreditscoreActivity.class);
        ListView scores = credit.findViewById(R.id.lv_searchlist);
        await(() -> scores.getAdapter().getCount() == 2);
        assertEquals("102 分", text(row(scores, 0), R.id.tv_tocreditscore));

        RechargeListActivity recharges = open(RechargeListActivity.class);
        ListView rows = recharges.findViewById(R.id.lv_searchlist);
        await(() -> rows.getAdapter().getCount() == 1);
        // The single recharge of 500 shows as 5.0 both as the amount paid and as the balance after
        // it, because the account was empty before it.
        assertEquals("5.0", text(row(rows, 0), R.id.tv_payamt));
        assertEquals("5.0", text(row(rows, 0), R.id.tv_txnaftamt));
    }

    @Test
    public void openedBusLinesFromTheOfflineCodes() {
        OldApp.loggedIn("13700802301");
        AdminCalls.topUp("13700802301", 500);
        OffLineScanCodeActivity codes = open(OffLineScanCodeActivity.class);
        codes.findViewById(R.id.tv_open_line).performClick();
        BusLineQueryListActivity lines = screens.follow(BusLineQueryListActivity.class);
        RecyclerView list = lines.findViewById(R.id.recycle_view);
        await(() -> list.getAdapter().getItemCount() == 5);
        View first = Screens.row(list, 0);
        assertEquals("1路", text(first, R.id.tv_linename));
        assertEquals("火车站", text(first, R.id.tv_startstation));
        assertEquals("北山公园", text(first, R.id.tv_endstation));
        // Refreshing must leave the count at five rather than appending the same lines again.
        OldApp.pull(lines.findViewById(R.id.pulltorefresh), 400);
        await(() -> list.getAdapter().getItemCount() == 5);
        // Following the open-lines link also finishes the offline code screen.
        assertTrue(codes.isFinishing());
    }
}
