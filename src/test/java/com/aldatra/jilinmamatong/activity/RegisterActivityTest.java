/*
 * Runs the register and forgot-password forms, reached from the login screen, against the test
 * server. requestCode types the phone, asks for a code and reads it from the fake SMS box. submit
 * fills in the code and the password twice and presses the button. Both helpers serve both forms,
 * since their fields share ids, and the tests then check the member and password held in the
 * server state.
 */
package com.aldatra.jilinmamatong.activity;

import static com.aldatra.jilinmamatong.Screens.await;
import static com.aldatra.jilinmamatong.Screens.awaitToast;
import static com.aldatra.jilinmamatong.Screens.click;
import static com.aldatra.jilinmamatong.Screens.type;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.Screens;
import com.aldatra.jilinmamatong.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import replacement.State;

/** N10 register, N11 forgot password; an SMS code that doesn't match is refused. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Rule
    public final Screens screens = new Screens();

    private LoginActivity openLogin() {
        MainActivity main = screens.profileTab();
        click(main.getSupportFragmentManager().findFragmentByTag("UserProfileFragment").getView(), R.id.tv_login_name);
        return screens.follow(LoginActivity.class);
    }

    /** Fills the form of Register or ForgetPass: phone, the SMS code it asks for, the password twice. */
    private static String requestCode(View root, String phone) {
        type(root, R.id.edit_login, phone);
        click(root, R.id.tv_get_code);
        // The countdown appears once the code request has gone through, so only after that is
        // lastCode expected to hold this phone's code.
        await(() -> root.findViewById(R.id.tv_get_code_length).getVisibility() == View.VISIBLE);
        return TestServer.get().sms().lastCode(phone);
    }

    private static void submit(View root, String code, String password) {
        type(root, R.id.edit_dxcode, code);
        type(root, R.id.edit_pass, password);
        type(root, R.id.edit_pass_again, password);
        click(root, R.id.btn_login);
    }

    @Test
    public void registerAfterAMistypedCode() {
        click(openLogin().getWindow().getDecorView(), R.id.tv_register);
        RegisterActivity register = screens.follow(RegisterActivity.class);
        View root = register.getWindow().getDecorView();
        String code = requestCode(root, "13800000811");
        click(root, R.id.checkbox);
        // Raises the sixth digit by one, wrapping 9 to 0: 482913 becomes 482914 and 123459 becomes
        // 123450; this needs a code of at least six characters with a digit at index 5.
        String wrong = code.substring(0, 5) + (char) ('0' + (code.charAt(5) - '0' + 1) % 10);
        submit(root, wrong, "abc12345");
        awaitToast("短信验证码错误");
        assertFalse(register.isFinishing());
        State state = TestServer.get().state();
        // A refused code must not create the member, so the later submit with the right code is
        // this phone's first registration.
        assertNull(state.memberByPhone("13800000811"));

        submit(root, code, "abc12345");
        awaitToast("注册成功");
        assertTrue(register.isFinishing());
        synchronized (state) {
            assertTrue(state.passwordMatches(state.memberByPhone("13800000811"), "abc12345"));
        }
    }

    @Test
    public void forgotPasswordSetsANewOne() {
        State state = TestServer.get().state();
        synchronized (state) {
            // The member must exist before its password can be reset; it is registered under the
            // State lock because the server thread shares that object.
            state.register("13800000812", "abc12345");
        }
        click(openLogin().getWindow().getDecorView(), R.id.tv_reset_pass);
        ForgetPassActivity forget = screens.follow(ForgetPassActivity.class);
        View root = forget.getWindow().getDecorView();
        click(root, R.id.checkbox);
        submit(root, requestCode(root, "13800000812"), "xyz98765");
        // Here the screen finishing is the sign of success; no toast is checked.
        await(forget::isFinishing);
        synchronized (state) {
            assertTrue(state.passwordMatches(state.memberByPhone("13800000812"), "xyz98765"));
        }
    }
}
