package com.lanvavik.citycomm.jilin.ui.activity.nomal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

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
        // the tips as a phone wraps them (this machine's fonts give Chinese no width): they scroll above the buttons
        TextView tips = privacy.findViewById(R.id.tv_privacy_tips);
        tips.setText(tips.getText().toString().replaceAll("(.{16})", "$1\n"));
        Screens.click(privacy.getWindow().getDecorView(), R.id.btn_enter);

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
        Screens.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.btn_exit);

        assertTrue(choice.isFinishing());
        assertNull(shadowOf(choice).getLastRequestedPermission());
        assertNull(shadowOf(choice).getNextStartedActivity());
    }
}
