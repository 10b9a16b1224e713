/*
 * Two tests of account closing. The first goes from the Me tab through settings to the close
 * screen, ticks the agreement, and fills the dialog with the phone and its SMS code. It then
 * checks that both screens finish, the stored user id is cleared, and the server no longer finds
 * the member. The second opens the same dialog on a directly built screen, recreates the activity,
 * and checks that no BaseDialog fragment survives.
 */
package com.lanvavik.citycomm.jilin.ui.activity.personcenter;

import static com.aldatra.jilinmamatong.Screens.await;
import static com.aldatra.jilinmamatong.Screens.click;
import static com.aldatra.jilinmamatong.Screens.text;
import static com.aldatra.jilinmamatong.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

import com.aldatra.jilinmamatong.Screens;
import com.aldatra.jilinmamatong.TestServer;
import com.lanvavik.citycomm.jilin.OldApp;
import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.dialog.BaseDialog;
import com.lanvavik.citycomm.jilin.global.App;
import com.lanvavik.citycomm.jilin.ui.activity.nomal.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import replacement.State;

/** O13 close account from the settings: agreement, the AccountReturn SMS code, AccountReturn optype 9; logged out. */
@RunWith(RobolectricTestRunner.class)
public class CloseAccountActivityTest {

    @Rule
    public final Screens screens = new Screens();

    @Test
    public void closesTheAccountWithTheSmsCode() {
        String phone = "13700801301";
        OldApp.loggedIn(phone);
        MainActivity main = OldApp.main(screens);
        View me = OldApp.meTab(main);
        // Waiting for the balance shows that the Me tab has loaded the member before settings is
        // opened.
        await(() -> text(main, R.id.tv_balance).equals("0.0元"));
        me.findViewById(R.id.iv_right).performClick();
        SettingsActivity settings = screens.follow(SettingsActivity.class);
        settings.findViewById(R.id.ll_closeaccount).performClick();
        CloseAccountActivity close = screens.follow(CloseAccountActivity.class);
        ((CheckBox) close.findViewById(R.id.cb_xy)).setChecked(true);
        close.findViewById(R.id.bt_closeaccount).performClick();
        // OldApp.dialog stays null until the dialog's view exists, so polling it waits for the
        // dialog to show.
        await(() -> OldApp.dialog(close) != null);
        View dialog = OldApp.dialog(close);
        // Screens.texts adds brackets and spaces around each piece. Stripping them compares the
        // tip as one string, however the views split it.
        assertEquals("请输入当前账号绑定的电话号码以及对应的短信验证码", Screens.texts(dialog.findViewById(R.id.tv_tips)).replaceAll("[\\[\\] ]", ""));
        type(dialog, R.id.et_mobile, phone);
        click(dialog, R.id.tv_getcode);
        // The code button turns disabled after the request, so the code exists before lastCode
        // reads it.
        await(() -> !dialog.findViewById(R.id.tv_getcode).isEnabled());
        type(dialog, R.id.et_code, TestServer.get().sms().lastCode(phone));
        click(dialog, R.id.tv_determine);
        await(close::isFinishing);
        assertEquals("注销申请成功，请等待审核", Screens.toast());
        // A successful close finishes settings as well as the close screen.
        assertTrue(settings.isFinishing());
        assertNull(App.mSharedPref.getSharePrefString("userid"));
        State state = TestServer.get().state();
        synchronized (state) {
            // After the request, the server no longer finds a member for this phone.
            assertNull(state.memberByPhone(phone));
        }
    }

    @Test
    public void dialogOpenWhenTheScreenIsRecreatedCloses() {
        OldApp.loggedIn("13700801302");
        // Built outside the Screens rule, so the finally block must tear it down.
        ActivityController<CloseAccountActivity> close = Robolectric.buildActivity(CloseAccountActivity.class).setup();
        try {
            ((CheckBox) close.get().findViewById(R.id.cb_xy)).setChecked(true);
            close.get().findViewById(R.id.bt_closeaccount).performClick();
            // Idling lets the dialog's fragment commit before it is looked up.
            Screens.idle();
            assertNotNull(OldApp.dialog(close.get()));
            // recreate destroys and rebuilds the activity, which can bring back a dialog fragment
            // that was showing.
            close.recreate();
            Screens.idle();
            // Every fragment of the new instance is checked, so any leftover BaseDialog of any
            // kind fails the test.
            for (Fragment f : close.get().getSupportFragmentManager().getFragments()) {
                assertFalse(f instanceof BaseDialog);
            }
        } finally {
            close.pause().stop().destroy();
        }
    }
}
