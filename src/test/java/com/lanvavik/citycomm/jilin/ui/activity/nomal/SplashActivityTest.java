/*
 * Counts the analytics uploads the test server holds, launches the splash screen, and checks that
 * it hands over to the main screen and that the upload count rises by one. uploads sums the list
 * sizes of all entries in the server's analytics map while holding the state lock.
 */
package com.lanvavik.citycomm.jilin.ui.activity.nomal;

import static org.junit.Assert.assertTrue;

import com.aldatra.jilinmamatong.Screens;
import com.aldatra.jilinmamatong.TestServer;
import com.lanvavik.citycomm.jilin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import replacement.State;

/** The FF-ad splash: no ad, the launch counted by the analytics SDK, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Rule
    public final Screens screens = new Screens();

    @Test
    public void countsTheLaunchAndOpensMainScreen() {
        // Counted before launch, so uploads from earlier tests on the same server don't affect the
        // relative check.
        int before = uploads();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        MainActivity main = screens.follow(MainActivity.class);
        assertTrue(splash.isFinishing());
        assertTrue(Screens.texts(main.findViewById(R.id.main_framelayout)).contains("[最近消费]"));
        // The upload arrives in the background, so the count is polled until it reaches before +
        // 1.
        Screens.await(() -> uploads() == before + 1);
    }

    private static int uploads() {
        State state = TestServer.get().state();
        synchronized (state) {
            return state.analytics.values().stream().mapToInt(java.util.List::size).sum();
        }
    }
}
