/*
 * Tests the first start: the agreement dialog, what each answer does, and the main screen it leads
 * to. launch builds the launch screen and idles the looper so the dialog is committed;
 * answerAgreement taps one of its buttons; startMain checks that the next intent names
 * MainActivity and starts it through the Screens rule. The first test also shows that an accepted
 * agreement is not asked again.
 */
package com.aldatra.jilinmamatong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.Screens;
import com.aldatra.jilinmamatong.TestServer;
import com.aldatra.jilinmamatong.fragment.CustomerFragment;
import com.aldatra.jilinmamatong.fragment.HomeFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** N1 agreement on first start, N2 main screen with five tabs. */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @Rule
    public final Screens screens = new Screens();

    /**
     * The server is fetched before the screen is built, and the looper is idled so the agreement
     * dialog is added before anyone looks for it.
     */
    private LaunchActivity launch() {
        TestServer.get();
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Taps 同意 (tv_sure) or 不同意 (tv_cancel) on the agreement the first start shows. */
    private void answerAgreement(LaunchActivity activity, int id) {
        // The dialog is found by its tag; a null here means the start skipped the agreement, and
        // the assertion message says so.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("agreement");
        assertNotNull("the first start shows the agreement", dialog);
        Screens.click(dialog.getView(), id);
    }

    /**
     * Idling first lets the launch screen start the next screen after the tap; the intent is then
     * consumed, so each test can start main only once.
     */
    private MainActivity startMain(LaunchActivity activity) {
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = screens.start(next, MainActivity.class);
        ShadowLooper.idleMainLooper();
        return main;
    }

    @Test
    public void agreeOpensMainScreenWithFiveTabs() {
        LaunchActivity activity = launch();
        answerAgreement(activity, R.id.tv_sure);
        MainActivity main = startMain(activity);
        assertTrue(activity.isFinishing());
        // The five tabs are counted as the children of the first tab's parent layout.
        LinearLayout tabs = (LinearLayout) main.findViewById(R.id.tb_layout1).getParent();
        assertEquals(5, tabs.getChildCount());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("HomeFragment").isVisible());
        // the consent is kept for this version: the next start skips the dialog
        LaunchActivity again = launch();
        assertEquals(null, again.getSupportFragmentManager().findFragmentByTag("agreement"));
    }

    @Test
    public void disagreeFinishes() {
        LaunchActivity activity = launch();
        answerAgreement(activity, R.id.tv_cancel);
        assertTrue(activity.isFinishing());
        // Refusing finishes the launch screen and starts nothing.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void tappingATabShowsItsFragment() {
        LaunchActivity activity = launch();
        answerAgreement(activity, R.id.tv_sure);
        MainActivity main = startMain(activity);
        main.findViewById(R.id.tb_layout4).performClick();
        // The tab switch is a fragment transaction, so it is run out before visibility is checked;
        // the fragments are tagged with their simple class names.
        main.getSupportFragmentManager().executePendingTransactions();
        Fragment customer = main.getSupportFragmentManager().findFragmentByTag(CustomerFragment.class.getSimpleName());
        assertTrue(customer.isVisible());
        assertFalse(main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName()).isVisible());
        assertTrue(main.findViewById(R.id.iv_tab4).isSelected());
    }
}
