/*
 * Changes the login password from the settings screen and checks the logout that follows. The
 * member is logged in, reaches the change screen through the "me" tab and settings, and submits
 * the old password and the new one twice. Once the screen finishes, the login screen opens with
 * the phone number filled in. The stored user id is cleared, and the server now accepts the new
 * password.
 */
package com.lanvavik.citycomm.jilin.ui.activity.nomal;

import static com.aldatra.jilinmamatong.Screens.await;
import static com.aldatra.jilinmamatong.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.aldatra.jilinmamatong.Screens;
import com.aldatra.jilinmamatong.TestServer;
import com.lanvavik.citycomm.jilin.OldApp;
import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.global.App;
import com.lanvavik.citycomm.jilin.ui.activity.personcenter.SettingsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import replacement.State;

/** O9 change password from the settings (UserInfoModify, the old password retried in the other cipher); then logged out. */
@RunWith(RobolectricTestRunner.class)
public class ChangeLoginPwdActivityTest {

    @Rule
    public final Screens screens = new Screens();

    @Test
    public void changesThePasswordAndLogsOut() {
        OldApp.loggedIn("13700800901");
        MainActivity main = OldApp.main(screens);
        OldApp.meTab(main).findViewById(R.id.iv_right).performClick();
        SettingsActivity settings = screens.follow(SettingsActivity.class);
        settings.findViewById(R.id.ll_loginpassword).performClick();
        ChangeLoginPwdActivity change = screens.follow(ChangeLoginPwdActivity.class);
        View root = change.getWindow().getDecorView();
        // Despite its id, this field takes the current password.
        type(root, R.id.et_phonenumber, "abc12345");
        type(root, R.id.et_new_password, "xyz98765");
        type(root, R.id.et_sure_password, "xyz98765");
        root.findViewById(R.id.mlogin_btn).performClick();
        // The change is answered asynchronously; the screen finishes only on success.
        await(change::isFinishing);
        LoginActivity login = screens.follow(LoginActivity.class);
        assertEquals("登陆密码修改成功", Screens.toast());
        // The user id is removed from preferences, so the member is logged out.
        assertNull(App.mSharedPref.getSharePrefString("userid"));
        State state = TestServer.get().state();
        synchronized (state) {
            // The check runs under the state lock, against the member looked up by phone.
            assertTrue(state.passwordMatches(state.memberByPhone("13700800901"), "xyz98765"));
        }
        assertEquals("13700800901", Screens.text(login, R.id.edit_number));
    }
}
