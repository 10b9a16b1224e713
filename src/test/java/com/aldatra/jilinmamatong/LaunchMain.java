package com.aldatra.jilinmamatong;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.aldatra.jilinmamatong.activity.LaunchActivity;
import com.aldatra.jilinmamatong.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The README's start command: starts the replacement server, runs the program from LaunchActivity in
 * Robolectric, its host here, agrees to the user agreement and prints what each tab of the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchMain {

    @Test
    public void start() throws Exception {
        // the replacement server, in this process, with Constants.SERVER pointing at it
        System.out.println("== replacement server: " + TestServer.get().url());
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        DialogFragment agreement = (DialogFragment) launch.getSupportFragmentManager().findFragmentByTag("agreement");
        System.out.println("== LaunchActivity: " + Screens.texts(agreement.getView()));
        agreement.getView().findViewById(R.id.tv_sure).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(launch).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        int[] tabs = {R.id.tb_layout1, R.id.tb_layout2, R.id.tb_layout3, R.id.tb_layout4, R.id.tb_layout5};
        for (int tab : tabs) {
            main.findViewById(tab).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment.isVisible()) {
                    System.out.println("== " + fragment.getClass().getSimpleName() + ": " + Screens.texts(fragment.getView()));
                }
            }
        }
    }
}
