/*
 * Tests refunding a member's whole balance, which needs an SMS code and then WeChat's
 * authorisation. open logs a fresh phone in, tops it up by 1500 fen on the server and builds the
 * screen; refundWithSmsCode then runs the steps a user takes, and its last step posts the Weixin
 * event the screen listens for on EventBus. close destroys the screen after each test.
 */
package com.aldatra.jilinmamatong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.aldatra.jilinmamatong.AdminCalls;
import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.TestServer;
import com.aldatra.jilinmamatong.entity.User;
import com.aldatra.jilinmamatong.entity.Weixin;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** N26 refund of the balance: SMS code, WeChat authorisation, refund. */
@RunWith(RobolectricTestRunner.class)
public class AccountRefundActivityTest {

    private String phone;
    private User user;
    private ActivityController<AccountRefundActivity> controller;
    private AccountRefundActivity screen;

    /** The refund screen of a member with 15 元, as the profile opens it. */
    private void open(String phone) {
        this.phone = phone;
        user = TestServer.loggedIn(phone);
        AdminCalls.topUp(phone, 1500);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountRefundActivity.class)
                .putExtra("account_balance", "1500");
        controller = Robolectric.buildActivity(AccountRefundActivity.class, intent).setup();
        screen = controller.get();
    }

    @After
    public void close() {
        // The default EventBus is shared by every test in the process, so a screen still
        // registered could take later tests' events.
        controller.destroy();   // leaves EventBus
    }

    /** SMS code requested and typed, the user agrees to the WeChat authorisation, WeChat answers. */
    private void refundWithSmsCode(boolean right) {
        screen.findViewById(R.id.tv_get_code).performClick();
        // The code button stops being clickable once the code has gone out, so the SMS stub's last
        // code is the one to type.
        TestServer.await(() -> !screen.findViewById(R.id.tv_get_code).isClickable());
        String code = TestServer.get().sms().lastCode(phone);
        ((EditText) screen.findViewById(R.id.edit_dxcode)).setText(right ? code : String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        screen.findViewById(R.id.btn_refund).performClick();
        Dialog alert = ShadowDialog.getLatestDialog();
        alert.findViewById(R.id.btn_neg).performClick();   // 确定: SendAuth to WeChat
        // The server issues an authorisation code for a fixed openid, so the screen gets a code
        // the server will accept.
        String wxcode = AdminCalls.post("wxcode?openid=o-refund-test").getJSONObject("data").getString("code");
        EventBus.getDefault().post(new Weixin(wxcode));     // as WXEntryActivity posts it
    }

    @Test
    public void refundEmptiesTheBalance() {
        open("13900000261");
        refundWithSmsCode(true);
        // A right code leads to the success screen, and the server balance drops from 1500 to 0.
        TestServer.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(RefundSuccessActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, AdminCalls.balance(user.getCardno()));
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        open("13900000262");
        refundWithSmsCode(false);
        // A wrong code is refused with a toast; idling afterwards shows no screen starts, and the
        // 1500 fen remain.
        TestServer.await(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(screen).peekNextStartedActivity());
        assertEquals(1500, AdminCalls.balance(user.getCardno()));
    }
}
