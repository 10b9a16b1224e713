/*
 * Seeds rides for a topped-up member through admin calls: one ride by ride code and sixteen face
 * rides. It then opens the face ride record screen and checks that the first page holds 15 rows
 * with the newest first. Loading more adds the last row, and a further load reports that no more
 * pages exist. The local `await` advances the main looper's clock by 100 ms on each poll, so the
 * refresh layout's animations can settle.
 */
package com.aldatra.jilinmamatong.activity.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldatra.jilinmamatong.AdminCalls;
import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.Screens;
import com.aldatra.jilinmamatong.TestServer;
import com.aldatra.jilinmamatong.entity.User;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** N32 face ride records, 15 a page. */
@RunWith(RobolectricTestRunner.class)
public class FaceBusRecordActivityTest {

    @Rule
    public final Screens screens = new Screens();

    /** Runs the main looper and its clock (the refresh animations) until the condition holds. */
    private static void await(BooleanSupplier condition) {
        // Each poll idles the main looper for 100 ms of clock time before checking, so time-driven
        // refresh states move on.
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    @Test
    public void faceRidesPageByPage() {
        User user = TestServer.loggedIn("13800006501");
        // The balance is topped up first so the rides can be charged.
        AdminCalls.topUp(user.getMobilephone(), 5000);
        AdminCalls.post("ride?amt=100&cardno=" + user.getCardno());   // by ride code: not a face ride
        // Face ride amounts run from 150 to 165; sixteen rides are one more than a 15-row page.
        for (int i = 0; i < 16; i++) AdminCalls.post("ride?mode=face&amt=" + (150 + i) + "&cardno=" + user.getCardno());

        FaceBusRecordActivity screen = screens.start(new Intent(RuntimeEnvironment.getApplication(), FaceBusRecordActivity.class),
                FaceBusRecordActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycle_view);
        SmartRefreshLayout refresh = screen.findViewById(R.id.refresh_layout);
        // Waits for both the 15 rows and the refresh layout returning to `None`, so the first load
        // has finished.
        await(() -> list.getAdapter().getItemCount() == 15 && refresh.getState() == RefreshState.None);
        // The newest ride is i = 15, amt 165, shown as "1.65", so amounts are displayed divided by
        // 100.
        assertEquals("1.65", ((TextView) Screens.row(list, 0).findViewById(R.id.tv_money)).getText().toString());   // newest first
        assertTrue(((TextView) Screens.row(list, 0).findViewById(R.id.tv_orderid)).getText().toString().startsWith("订单："));

        // `autoLoadMore` returns true when it starts loading the next page.
        assertTrue(refresh.autoLoadMore());
        await(() -> list.getAdapter().getItemCount() == 16 && refresh.getState() == RefreshState.None);
        // Row 15 is the oldest face ride, amt 150 → "1.50"; the ride-code ride of amount 100 does
        // not appear.
        assertEquals("1.50", ((TextView) Screens.row(list, 15).findViewById(R.id.tv_money)).getText().toString());
        // After the last page, the layout refuses to load more.
        assertFalse("the last page ends loading more", refresh.autoLoadMore());
    }
}
