/*
 * Walks the full registration: Me tab, login screen, register screen, an SMS code read back from
 * the test server, matching passwords and the agreement box, then the success dialog. The card
 * number shown in the dialog is checked against the member the server stored. After a top-up,
 * confirming the dialog closes registration, opens a new home screen and stores the card number as
 * the logged-in user id.
 */
package com.lanvavik.citycomm.jilin.ui.activity.nomal;

import static com.aldatra.jilinmamatong.Screens.await;
import static com.aldatra.jilinmamatong.Screens.awaitToast;
import static com.aldatra.jilinmamatong.Screens.click;
import static com.aldatra.jilinmamatong.Screens.type;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.aldatra.jilinmamatong.AdminCalls;
import com.aldatra.jilinmamatong.Screens;
import com.aldatra.jilinmamatong.TestServer;
import com.lanvavik.citycomm.jilin.OldApp;
import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.dialog.RegisterSuccessDialog;
import com.lanvavik.citycomm.jilin.global.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import replacement.State;

/** O7 register: SMS code, UserInfoReg, RegisterSuccessDialog with the card number, the automatic login, home. */
@RunWith(RobolectricTestRunner.class)
public class RegistereActivityTest {

    @Rule
    public final Screens screens = new Screens();

    @Test
    public void registersLogsInAndOpensHome() {
        String phone = "13700800701";
        OldApp.mqttService();   // the registration's login asks MainActivity to bind it
        MainActivity main = OldApp.main(screens);
        click(OldApp.meTab(main), R.id.btn_login);
        LoginActivity login = screens.follow(LoginActivity.class);
        click(login.getWindow().getDecorView(), R.id.btn_register);
        RegistereActivity register = screens.follow(RegistereActivity.class);
        View root = register.getWindow().getDecorView();
        type(root, R.id.edit_register, phone);
        click(root, R.id.get_code);
        // The toast masks the phone's middle four digits. Awaiting it also ensures the server has
        // issued the code that is read next.
        awaitToast("验证码已发送至137****0701");
        // lastCode returns the code the test server generated for this phone, so it must be read
        // after the toast.
        type(root, R.id.edit_code, TestServer.get().sms().lastCode(phone));
        type(root, R.id.pass_text, "abc12345");
        type(root, R.id.passagin_text, "abc12345");
        ((android.widget.CheckBox) root.findViewById(R.id.cb_agreement)).setChecked(true);
        click(root, R.id.next);
        // The dialog shows only after the server answered the registration, so the member exists
        // when it is looked up below.
        await(() -> ShadowDialog.getLatestDialog() instanceof RegisterSuccessDialog);
        Dialog success = ShadowDialog.getLatestDialog();
        State state = TestServer.get().state();
        String cardno;
        // The server state is shared with the server thread, so reads hold its lock.
        synchronized (state) {
            cardno = state.memberByPhone(phone).cardno;
        }
        assertEquals(cardno, ((TextView) success.findViewById(R.id.tv_cardno)).getText().toString());

        // Topped up before confirming, so the home screen opened next loads 500 and shows it as
        // ¥5.00.
        AdminCalls.topUp(phone, 500);
        success.findViewById(R.id.btn_confirm).performClick();
        await(register::isFinishing);
        MainActivity home = screens.follow(MainActivity.class);
        // The toast is read only after the register screen has finished and home has opened.
        assertEquals("注册成功", Screens.toast());
        assertEquals(cardno, App.mSharedPref.getSharePrefString("userid"));
        // the new home shows the member's records, loaded again on resume (reloadhomehttp)
        await(() -> Screens.text(home, R.id.tv_czconstant).equals("¥5.00"));
    }
}
