/*
 * Opening the news screen as a logged-in user makes the server award the WATCH_INFO points, which
 * the test reads from its State.
 */
package com.aldatra.jilinmamatong.activity;

import com.aldatra.jilinmamatong.TestServer;
import com.aldatra.jilinmamatong.entity.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import replacement.State;

/** N22 news: opening it earns the WATCH_INFO points. */
@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

    @Test
    public void openingNewsEarnsPoints() {
        User user = TestServer.loggedIn("13900000321");
        State state = TestServer.get().state();
        Robolectric.buildActivity(NewsActivity.class).setup();
        // The server's state is read under its lock, and the wait ends only when the log has a
        // WATCH_INFO entry for this account and its points total exactly 1.
        TestServer.await(() -> {
            synchronized (state) {
                return state.pointLog.stream().anyMatch(e -> e[0].equals(user.getAccno()) && e[1].equals("WATCH_INFO"))
                        && state.points.get(user.getAccno()) == 1;
            }
        });
    }
}
