package com.lanvavik.citycomm.jilin.ui.activity.nomal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.aldatra.jilinmamatong.Screens;
import com.aldatra.jilinmamatong.Views;
import com.lanvavik.citycomm.jilin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** O1: the older version's start, from ChoiceActivity to its main screen. */
@RunWith(RobolectricTestRunner.class)
public class ChoiceActivityTest {

    @Rule
    public final Screens screens = new Screens();

    @Test
    public void agreeingAsksPermissionsThenWelcomeOpensMainScreen() {
        ChoiceActivity choice = Robolectric.buildActivity(ChoiceActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(privacy.getWindow().getDecorView()).startsWith("[用户协议和隐私政策] [感谢您下载码码通！"));
        privacy.findViewById(R.id.btn_enter).performClick();

        // the user allows the five permissions on the system's screen
        String[] asked = shadowOf(choice).getLastRequestedPermission().requestedPermissions;
        assertEquals(5, asked.length);
        Screens.nextStarted(choice);
        shadowOf(choice.getApplication()).grantPermissions(asked);
        choice.onRequestPermissionsResult(1001, asked, new int[asked.length]);

        // the server's ad choice is "false": the welcome screen, which counts down to the main screen
        WelComeActivity welcome = screens.follow(WelComeActivity.class);
        Views.await(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        MainActivity main = screens.follow(MainActivity.class);
        assertTrue(choice.isFinishing() && welcome.isFinishing());
        assertTrue(Screens.texts(main.findViewById(R.id.main_framelayout)).contains("[最近消费] [暂无消费记录] [最近充值]"));
    }

    @Test
    public void disagreeingExits() {
        ChoiceActivity choice = Robolectric.buildActivity(ChoiceActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick();

        assertTrue(choice.isFinishing());
        assertNull(shadowOf(choice).getLastRequestedPermission());
        assertNull(shadowOf(choice).getNextStartedActivity());
    }
}
