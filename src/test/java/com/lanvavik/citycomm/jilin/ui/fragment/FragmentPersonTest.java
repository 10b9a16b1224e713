/*
 * Follows a refund from the Me tab. It checks the shown balance, masked phone and card number,
 * then fills the refund dialog with an SMS code read from the test server's SMS log. It answers
 * the WeChat authorisation by hand through WXEntryActivity and finally checks that the server's
 * balance is zero. The SMS code can only be typed after the code button has sent the request, and
 * the refund toast comes only after the WeChat reply is delivered.
 */
package com.lanvavik.citycomm.jilin.ui.fragment;

import static com.aldatra.jilinmamatong.Screens.await;
import static com.aldatra.jilinmamatong.Screens.awaitToast;
import static com.aldatra.jilinmamatong.Screens.click;
import static com.aldatra.jilinmamatong.Screens.text;
import static com.aldatra.jilinmamatong.Screens.type;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.aldatra.jilinmamatong.AdminCalls;
import com.aldatra.jilinmamatong.Screens;
import com.aldatra.jilinmamatong.TestServer;
import com.aldatra.jilinmamatong.wxapi.WXEntryActivity;
import com.lanvavik.citycomm.jilin.OldApp;
import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.ui.activity.nomal.MainActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** O5 Me tab: balance, masked phone, and the refund (check, SMS code, WeChat authorisation, AccountReturn). */
@RunWith(RobolectricTestRunner.class)
public class FragmentPersonTest {

    @Rule
    public final Screens screens = new Screens();

    @Test
    public void showsTheAccountAndRefundsTheBalance() {
        String phone = "13700800501";
        String cardno = OldApp.loggedIn(phone);
        AdminCalls.topUp(phone, 1500);
        MainActivity main = OldApp.main(screens);
        View me = OldApp.meTab(main);
        await(() -> text(main, R.id.tv_balance).equals("15.0元"));
        // The phone shows its first three and last four digits around four stars.
        assertEquals("137****0501", text(main, R.id.tv_phoneno));
        assertEquals("卡号：" + cardno, text(main, R.id.tv_cardno));

        click(me, R.id.tv_return);
        await(() -> OldApp.dialog(main) != null);
        View dialog = OldApp.dialog(main);
        type(dialog, R.id.et_mobile, phone);
        click(dialog, R.id.tv_getcode);
        // The code button disables once the SMS request has gone out, which is the point where the
        // server's SMS log holds a code for this phone.
        await(() -> !dialog.findViewById(R.id.tv_getcode).isEnabled());
        type(dialog, R.id.et_code, TestServer.get().sms().lastCode(phone));
        click(dialog, R.id.tv_determine);
        Screens.idle();
        // the SendAuth request went to WeChat; the user agrees and WeChat calls the app back
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // The server issues a code for an openid built from the phone number, and that code is
        // what the reply below carries.
        resp.code = AdminCalls.post("wxcode?openid=o-refund-" + phone).getJSONObject("data").getString("code");
        // The activity is built but never started, so onResp is called directly to deliver the
        // reply.
        Robolectric.buildActivity(WXEntryActivity.class).get().onResp(resp);
        awaitToast("退款发起成功，等待审核");
        // The whole 15.00 balance goes to the refund, leaving 0.
        assertEquals(0, AdminCalls.balance(cardno));
    }
}
