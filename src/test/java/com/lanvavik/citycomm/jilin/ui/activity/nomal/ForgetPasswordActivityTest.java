/*
 * Resets a forgotten password by SMS code, starting from the login screen. The member is
 * registered directly in the server state. The test asks for a code, reads it from the server's
 * SMS log and types it with the new password twice. After the screen finishes, it confirms that
 * the server accepts the new password. The code must be requested before it is read, or the log
 * would hold none for this phone.
 */
package com.lanvavik.citycomm.jilin.ui.activity.nomal;

import static com.aldatra.jilinmamatong.Screens.await;
import static com.aldatra.jilinmamatong.Screens.awaitToast;
import static com.aldatra.jilinmamatong.Screens.click;
import static com.aldatra.jilinmamatong.Screens.type;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.aldatra.jilinmamatong.Screens;
import com.aldatra.jilinmamatong.TestServer;
import com.lanvavik.citycomm.jilin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import replacement.State;

/** O8 forgot password: the LosePassword SMS code, then LosePassword; the new password logs in. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {

    @Rule
    public final Screens screens = new Screens();

    @Test
    public void resetsThePasswordWithTheSmsCode() {
        String phone = "13700800801";
        State state = TestServer.get().state();
        State.Member member;
        synchronized (state) {
            // Registration is done in the server state, not through the screens.
            member = state.register(phone, "abc12345");
        }
        LoginActivity login = screens.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class), LoginActivity.class);
        click(login.getWindow().getDecorView(), R.id.miss_password);
        ForgetPasswordActivity forget = screens.follow(ForgetPasswordActivity.class);
        View root = forget.getWindow().getDecorView();
        type(root, R.id.edt_Phone, phone);
        click(root, R.id.btn_code);
        // The toast masks the middle of the number.
        awaitToast("验证码已发送至137****0801");
        type(root, R.id.edt_code, TestServer.get().sms().lastCode(phone));
        type(root, R.id.edt_password, "xyz98765");
        type(root, R.id.edit_affirmpassword, "xyz98765");
        click(root, R.id.btn_mobilepassword);
        // The screen finishes only once the server accepts the reset.
        await(forget::isFinishing);
        assertTrue("登陆密码重置成功".equals(Screens.toast()));
        synchronized (state) {
            assertTrue(state.passwordMatches(member, "xyz98765"));
        }
    }
}
