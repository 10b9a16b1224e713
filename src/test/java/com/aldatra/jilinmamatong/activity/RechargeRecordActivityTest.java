/*
 * Checks the recharge and ride records screen against server data. A logged-in user gets twelve
 * top-ups and one ride through admin calls. The first tab's list is then paged with
 * SmartRefreshLayout's load-more and pull-to-refresh, and the second tab shows the ride. The local
 * await advances the main looper's clock on each poll so refresh animations end, and row forces a
 * layout before reading a row's text.
 */
package com.aldatra.jilinmamatong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.aldatra.jilinmamatong.AdminCalls;
import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.TestServer;
import com.aldatra.jilinmamatong.entity.User;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** N25 recharge and consumption records. */
@RunWith(RobolectricTestRunner.class)
public class RechargeRecordActivityTest {

    /** Runs the main looper and its clock (the refresh animations) until the condition holds. */
    private static void await(BooleanSupplier condition) {
        // Each poll idles the main looper for 100 ms of clock time; without the clock moving, the
        // refresh layout would not get back to RefreshState.None.
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    private static RecyclerView list(Fragment page) {
        return page.getView().findViewById(R.id.record_list_recycle);
    }

    private static String row(RecyclerView list, int position, int id) {
        // A 1080-wide, up to 20000-tall layout places every row, so
        // findViewHolderForAdapterPosition finds a holder instead of returning null for a position
        // not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 20000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void pagesOfRechargesAndRides() {
        String phone = "13900000251";
        User user = TestServer.loggedIn(phone);
        // Top-ups of 100 to 111; amounts are shown divided by 100, so the newest, 111, appears as
        // +1.11 and the ride of 150 as -1.50.
        for (int i = 0; i < 12; i++) AdminCalls.topUp(phone, 100 + i);
        AdminCalls.post("ride?amt=150&cardno=" + user.getCardno());

        RechargeRecordActivity screen = Robolectric.buildActivity(RechargeRecordActivity.class).setup().get();
        Fragment recharges = screen.getSupportFragmentManager().getFragments().get(0);
        SmartRefreshLayout refresh = recharges.getView().findViewById(R.id.refresh_layout);
        // Ten rows means the first page is in; waiting for RefreshState.None as well keeps the
        // next autoLoadMore from meeting a refresh still running.
        await(() -> list(recharges).getAdapter().getItemCount() == 10 && refresh.getState() == RefreshState.None);
        assertEquals("账户充值", row(list(recharges), 0, R.id.tv_type_title));
        assertEquals("+1.11", row(list(recharges), 0, R.id.tv_type_amts));   // newest first

        assertTrue(refresh.autoLoadMore());
        await(() -> list(recharges).getAdapter().getItemCount() == 12 && refresh.getState() == RefreshState.None);
        // The second page held only 2 of the 12 records, fewer than a full page of 10, so no more
        // loading is offered.
        assertFalse("a short page ends loading more", refresh.autoLoadMore());
        // pull to refresh starts over at the first page, and loading more works again
        assertTrue(refresh.autoRefresh());
        await(() -> list(recharges).getAdapter().getItemCount() == 10 && refresh.getState() == RefreshState.None);
        assertTrue(refresh.autoLoadMore());
        await(() -> list(recharges).getAdapter().getItemCount() == 12);

        ((ViewPager) screen.findViewById(R.id.view_page)).setCurrentItem(1);
        Fragment rides = screen.getSupportFragmentManager().getFragments().get(1);
        // The rides fragment has a view only once the pager has moved to it, hence the null check
        // inside the wait.
        await(() -> rides.getView() != null && list(rides).getAdapter().getItemCount() == 1);
        assertEquals("账户消费", row(list(rides), 0, R.id.tv_type_title));
        assertEquals("-1.50", row(list(rides), 0, R.id.tv_type_amts));
    }
}
