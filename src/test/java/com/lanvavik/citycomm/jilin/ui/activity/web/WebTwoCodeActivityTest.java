/*
 * Tests the H5 ride code screen. The screen loads the page after getting an authorisation and
 * hands that authorisation to the page through a javascript: URL once loading finishes. It takes
 * calls back from the page through the interface registered as android, sends links to other hosts
 * to the browser, and shows a ride's result that arrives over MQTT. The second test makes the
 * authorisation fail by storing a phone that differs from the logged-in one. The After hook clears
 * the authcode and randnum kept on App so they do not carry over.
 */
package com.lanvavik.citycomm.jilin.ui.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import com.aldatra.jilinmamatong.AdminCalls;
import com.aldatra.jilinmamatong.Screens;
import com.aldatra.jilinmamatong.TestServer;
import com.lanvavik.citycomm.jilin.OldApp;
import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.global.App;
import com.lanvavik.citycomm.jilin.global.Constants;
import com.lanvavik.citycomm.jilin.global.Url;
import com.lanvavik.citycomm.jilin.service.MQTTService;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** O25 the H5 ride code: appAuthReq, the server's page, its bridge, and a ride's TxnComplete over MQTT. */
@RunWith(RobolectricTestRunner.class)
public class WebTwoCodeActivityTest {

    @Rule
    public final Screens screens = new Screens();

    @After
    public void forgetAuthorisation() {
        App.setAuthcode(null);
        App.setRandnum(null);
    }

    private WebTwoCodeActivity open() {
        return screens.start(new Intent(RuntimeEnvironment.getApplication(), WebTwoCodeActivity.class), WebTwoCodeActivity.class);
    }

    /** The page calls window.android.&lt;name&gt;(arg). */
    private static void fromPage(WebView web, String name, String arg) throws Exception {
        // Robolectric keeps the objects added through addJavascriptInterface, and reflection calls
        // the named one-string method as the page script would. setAccessible lets the call reach
        // a method declared on a class that is not public.
        Object android = shadowOf(web).getJavascriptInterface("android");
        Method method = android.getClass().getMethod(name, String.class);
        method.setAccessible(true);
        method.invoke(android, arg);
    }

    @Test
    public void pageGetsTheAuthorisationAndTheRide() throws Exception {
        String cardno = OldApp.loggedIn("13700900031");
        AdminCalls.topUp("13700900031", 1000);
        // the MQTT service as the main screen binds it, connected to the server's broker
        String mqttUrl = Url.mqttUrl;
        // The server's broker picks its own port. The old URL is saved first so the finally block
        // restores it even if an assertion fails.
        Url.mqttUrl = "tcp://127.0.0.1:" + TestServer.get().startMqtt(0);
        ServiceController<MQTTService> mqtt = Robolectric.buildService(MQTTService.class).create();
        try {
            mqtt.bind();
            // Waits for the service's connection toast so the MQTT link is up before the ride
            // later in the test.
            Screens.awaitToast("消息通知连接成功");

            WebTwoCodeActivity screen = open();
            WebView web = screen.findViewById(R.id.webView_twocode);
            Screens.await(() -> Url.htmlurl.equals(shadowOf(web).getLastLoadedUrl()));
            // Fetches the page straight from the server to confirm it defines the function the app
            // calls.
            try (InputStream page = new URL(Url.htmlurl).openStream()) {
                assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("function showInfoFromJava("));
            }
            String authcode = App.getAuthcode();
            assertNotNull(authcode);

            // the page has loaded: it gets the authorisation
            shadowOf(web).getWebViewClient().onPageFinished(web, Url.htmlurl);
            // The call carries eight quoted arguments: the institution id, merchant id, card
            // number, two fixed codes, the authcode, the randnum and the platform name.
            assertEquals("javascript:showInfoFromJava('" + Constants.instid + "','" + Constants.mchntid + "','" + cardno
                    + "','0080','00','" + authcode + "','" + App.getRandnum() + "','android')", shadowOf(web).getLastLoadedUrl());
            // the page answers through window.android
            fromPage(web, "getRandnum", "12345678");
            // The page can replace the randnum the app keeps.
            assertEquals("12345678", App.getRandnum());
            fromPage(web, "showInfoFromJs", "网络异常，请稍后再试");
            assertEquals("网络异常，请稍后再试", Screens.toast());
            // a link to another host opens in the browser, away from the bridge
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.org/news");
            assertEquals("https://example.org/news", shadowOf(screen).getNextStartedActivity().getDataString());
            // The last loaded URL is still the javascript: call, so the outside link was not
            // loaded in the WebView.
            assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:showInfoFromJava"));

            // a ride with the code: TxnComplete arrives over MQTT and the page shows it
            AdminCalls.post("ride?cardno=" + cardno + "&amt=200");
            Screens.await(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:paySuccess"));
            // 10.00 topped up less a 2.00 ride leaves 8.00, which is the text the page is given.
            assertEquals("javascript:paySuccess('乘车扣费2.00元，余额8.00元')", shadowOf(web).getLastLoadedUrl());
        } finally {
            mqtt.destroy();
            Url.mqttUrl = mqttUrl;
        }
    }

    @Test
    public void refusedAuthorisationOffersARetry() {
        OldApp.loggedIn("13700900032");
        // A stored phone that differs from the logged-in one makes the authorisation fail with the
        // mismatch toast.
        App.mSharedPref.putSharePrefString("phone", "13700900039");
        WebTwoCodeActivity screen = open();
        Screens.awaitToast("手机号与当前账户不符");
        Dialog hint = ShadowDialog.getLatestDialog();
        assertEquals("[授权请求失败] [是否重新获取扫码授权] [取消] [确定] ", Screens.texts(hint.getWindow().getDecorView()));
        // Cancelling the retry dialog closes the screen.
        hint.findViewById(R.id.btn_hint_cancel).performClick();
        assertTrue(screen.isFinishing());
    }
}
