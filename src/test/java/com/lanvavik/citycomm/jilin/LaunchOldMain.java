/*
 * Walks through the app rather than asserting. It boots ChoiceActivity under Robolectric, accepts
 * the privacy dialog and grants exactly the permissions that were requested. It then keeps
 * building the next started Activity from its Intent until a MainActivity appears. Finally it taps
 * three bottom tabs, lets each settle and prints the texts in the main frame plus any toast. The
 * two helpers both drive the main looper: next() advances the clock in 50 ms steps while waiting,
 * and settle() sleeps real time between idles.
 */
package com.lanvavik.citycomm.jilin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.aldatra.jilinmamatong.Screens;
import com.aldatra.jilinmamatong.TestServer;
import com.lanvavik.citycomm.jilin.ui.activity.nomal.ChoiceActivity;
import com.lanvavik.citycomm.jilin.ui.activity.nomal.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * README's second start command: starts the replacement server, runs the older version from ChoiceActivity in
 * Robolectric, agrees to the privacy dialog, allows the permissions, follows the screens to MainActivity and prints
 * what each of its three tabs shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchOldMain {

    @Test
    public void start() throws Exception {
        System.out.println("== replacement server: " + TestServer.get().url());
        ChoiceActivity choice = Robolectric.buildActivity(ChoiceActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        System.out.println("== ChoiceActivity: " + Screens.texts(privacy.getWindow().getDecorView()));
        privacy.findViewById(R.id.btn_enter).performClick();
        // Tapping enter triggers the permission request, and its list is reused so the grants
        // match exactly what was asked.
        String[] asked = shadowOf(choice).getLastRequestedPermission().requestedPermissions;
        shadowOf(choice).getNextStartedActivity(); // the system's permission screen
        shadowOf(choice.getApplication()).grantPermissions(asked);
        // A new int array is all zeros, which is PERMISSION_GRANTED for every requested
        // permission.
        choice.onRequestPermissionsResult(1001, asked, new int[asked.length]);

        Activity screen = choice;
        while (!(screen instanceof MainActivity)) {
            Intent next = next(screen);
            // Builds the class named in the Intent's component with that Intent, so its extras
            // reach the next screen.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            System.out.println("== " + screen.getClass().getSimpleName());
        }
        MainActivity main = (MainActivity) screen;
        int[] tabs = {R.id.radio_parking, R.id.img_scan, R.id.radio_income};
        for (int tab : tabs) {
            main.findViewById(tab).performClick();
            settle(2000);
            main.getSupportFragmentManager().executePendingTransactions();
            String toast = ShadowToast.getTextOfLatestToast();
            System.out.println("== tab: " + Screens.texts(main.findViewById(R.id.main_framelayout)) + (toast == null ? "" : "(toast: " + toast + ")"));
            ShadowToast.reset();
        }
    }

    /** The screen the app opens next, letting the clock run (welcome countdown) and the server answer. */
    private static Intent next(Activity from) {
        Intent[] next = new Intent[1];
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The assignment inside the condition keeps the first non-null Intent for the return.
            // idleFor moves the clock so timed steps such as a countdown can fire.
            return (next[0] = shadowOf(from).getNextStartedActivity()) != null;
        });
        return next[0];
    }

    private static void settle(int millis) throws InterruptedException {
        for (int i = 0; i < millis / 50; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
