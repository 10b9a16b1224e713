/*
 * Tests logging in by password, by SMS code, and with a wrong password, starting from the profile
 * tab of the main screen. member registers a phone with the password abc12345 on the replacement
 * server; openLogin taps the profile header and follows the login screen it opens. Fields are
 * typed and buttons tapped through the Screens helpers, and the user the app holds afterwards is
 * read from JieApplication. Refreshes counts the refresh events a login posts on EventBus.
 */
package com.aldatra.jilinmamatong.activity;

import static com.aldatra.jilinmamatong.Screens.await;
import static com.aldatra.jilinmamatong.Screens.awaitToast;
import static com.aldatra.jilinmamatong.Screens.click;
import static com.aldatra.jilinmamatong.Screens.text;
import static com.aldatra.jilinmamatong.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.aldatra.jilinmamatong.JieApplication;
import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.Screens;
import com.aldatra.jilinmamatong.TestServer;
import com.aldatra.jilinmamatong.entity.EventbusEntity;
import com.aldatra.jilinmamatong.entity.User;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import replacement.State;

/** N8 password login (with the SMS row after M980), N9 SMS login, and a wrong password. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public final Screens screens = new Screens();

    /** Receives the refresh the login posts to the home and service tabs. */
    public static class Refreshes {
        public int count;

        @Subscribe
        public void on(EventbusEntity entity) {
            if (entity.isRefreshHomeBtn) {
                count++;
            }
        }
    }

    /**
     * Registering under the state's lock keeps it from clashing with the server's own threads.
     */
    private static State.Member member(String phone) {
        State state = TestServer.get().state();
        synchronized (state) {
            return state.register(phone, "abc12345");
        }
    }

    private LoginActivity openLogin(MainActivity main) {
        click(main.getSupportFragmentManager().findFragmentByTag("UserProfileFragment").getView(), R.id.tv_login_name);
        return screens.follow(LoginActivity.class);
    }

    @Test
    public void passwordLoginOnANewPhoneAsksForTheSmsCode() {
        State.Member member = member("13800000801");
        // Giving the member a different last device makes the server treat this login as one from
        // a new phone.
        member.lastDevice = "the member's old phone";
        MainActivity main = screens.profileTab();
        LoginActivity login = openLogin(main);
        Refreshes refreshes = new Refreshes();
        EventBus.getDefault().register(refreshes);
        try {
            type(login.getWindow().getDecorView(), R.id.edit_login, "13800000801");
            type(login.getWindow().getDecorView(), R.id.edit_pass, "abc12345");
            click(login.getWindow().getDecorView(), R.id.checkbox);
            click(login.getWindow().getDecorView(), R.id.btn_login);
            // The first login is refused with this toast and reveals the SMS row, and the user is
            // then still logged out.
            awaitToast("您正在新设备上登录，请输入短信验证码");
            assertEquals(View.VISIBLE, login.findViewById(R.id.layout_login_type3).getVisibility());

            click(login.getWindow().getDecorView(), R.id.tv_get_code_length2);
            // the button counts down once the code is on its way
            await(() -> !login.findViewById(R.id.tv_get_code_length2).isClickable());
            type(login.getWindow().getDecorView(), R.id.edit_code, TestServer.get().sms().lastCode("13800000801"));
            click(login.getWindow().getDecorView(), R.id.btn_login);
            await(login::isFinishing);
        } finally {
            // Unregistering in finally keeps the shared bus from holding this subscriber after a
            // failed assertion.
            EventBus.getDefault().unregister(refreshes);
        }
        User user = JieApplication.instance().getmUser();
        assertEquals(member.accno, user.getAccno());
        // The nickname the test expects is 用户 followed by the phone's last four digits.
        assertEquals("用户0801", user.getUserMember().getNickname());
        // Only the login that succeeded posts the refresh, so the refused first attempt does not
        // raise the count.
        assertEquals(1, refreshes.count);
        // back on the profile tab the header shows the member
        screens.back(main);
        assertEquals("13800000801", text(main, R.id.tv_phone));
        assertEquals("用户0801", text(main, R.id.tv_login_name));
    }

    @Test
    public void smsLogin() {
        State.Member member = member("13800000802");
        LoginActivity login = openLogin(screens.profileTab());
        View root = login.getWindow().getDecorView();
        // Switching to SMS login relabels the switch as 密码登录, and the password field then takes
        // the SMS code.
        click(root, R.id.tv_change_logintype);
        assertEquals("密码登录", text(login, R.id.tv_change_logintype));
        type(root, R.id.edit_login, "13800000802");
        click(root, R.id.tv_get_code);
        // The countdown label appears once the code has gone out.
        await(() -> login.findViewById(R.id.tv_get_code_length).getVisibility() == View.VISIBLE);
        type(root, R.id.edit_pass, TestServer.get().sms().lastCode("13800000802"));
        click(root, R.id.checkbox);
        click(root, R.id.btn_login);
        await(login::isFinishing);
        assertEquals(member.accno, JieApplication.instance().getmUser().getAccno());
        // The static isLoginSuccess flag is checked as well as the held user.
        assertTrue(LoginActivity.isLoginSuccess);
    }

    @Test
    public void wrongPasswordIsRefused() {
        member("13800000803");
        LoginActivity login = openLogin(screens.profileTab());
        View root = login.getWindow().getDecorView();
        type(root, R.id.edit_login, "13800000803");
        // The password differs from abc12345 only in its last two digits.
        type(root, R.id.edit_pass, "abc12399");
        click(root, R.id.checkbox);
        click(root, R.id.btn_login);
        awaitToast("登录密码错误");
        assertFalse(login.isFinishing());
        // The login screen stays open and the app still holds a user with an empty account number.
        assertEquals("", JieApplication.instance().getmUser().getAccno());
    }
}
