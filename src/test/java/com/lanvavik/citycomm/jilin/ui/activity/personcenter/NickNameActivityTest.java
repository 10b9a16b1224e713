/*
 * Opens settings from the Me tab, types a new nickname and submits it. After the screen finishes,
 * the test checks the toast, the nickname the test server stored for the member, and the name
 * settings shows once it is back in front.
 */
package com.lanvavik.citycomm.jilin.ui.activity.personcenter;

import static com.aldatra.jilinmamatong.Screens.await;
import static com.aldatra.jilinmamatong.Screens.text;
import static com.aldatra.jilinmamatong.Screens.type;
import static org.junit.Assert.assertEquals;

import com.aldatra.jilinmamatong.Screens;
import com.aldatra.jilinmamatong.TestServer;
import com.lanvavik.citycomm.jilin.OldApp;
import com.lanvavik.citycomm.jilin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import replacement.State;

/** O10 nickname from the settings (UserInfoModify). */
@RunWith(RobolectricTestRunner.class)
public class NickNameActivityTest {

    @Rule
    public final Screens screens = new Screens();

    @Test
    public void changesTheNickname() {
        OldApp.loggedIn("13700801001");
        OldApp.meTab(OldApp.main(screens)).findViewById(R.id.iv_right).performClick();
        SettingsActivity settings = screens.follow(SettingsActivity.class);
        settings.findViewById(R.id.ll_nickname).performClick();
        NickNameActivity nickname = screens.follow(NickNameActivity.class);
        type(nickname.getWindow().getDecorView(), R.id.et_nickname, "小码");
        nickname.findViewById(R.id.btn_submit).performClick();
        // The screen finishes only after the server has answered, so the toast and stored nickname
        // can be checked right after.
        await(nickname::isFinishing);
        assertEquals("昵称修改成功", Screens.toast());
        State state = TestServer.get().state();
        synchronized (state) {
            assertEquals("小码", state.memberByPhone("13700801001").nickname);
        }
        // Going back resumes settings, which has to read the nickname again for its label to show
        // the new one.
        screens.back(settings);
        assertEquals("小码", text(settings, R.id.tv_nickname));
    }
}
