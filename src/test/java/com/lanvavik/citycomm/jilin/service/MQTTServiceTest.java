/*
 * Starts an MQTT endpoint through TestServer on a free port and points Url.mqttUrl at it. It then
 * logs in through the Me tab and checks that exactly one service binding appears.
 * OldApp.mqttService() registers the service's binder beforehand, and mqtt.bind() runs its onBind.
 * The connection toast marks the subscription. Two rides posted against the scanned online and
 * offline codes must then close each code screen, and the balance falls from 1000 to 800.
 */
package com.lanvavik.citycomm.jilin.service;

import static com.aldatra.jilinmamatong.Screens.await;
import static com.aldatra.jilinmamatong.Screens.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;

import com.aldatra.jilinmamatong.AdminCalls;
import com.aldatra.jilinmamatong.Screens;
import com.aldatra.jilinmamatong.TestServer;
import com.lanvavik.citycomm.jilin.OldApp;
import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.global.Url;
import com.lanvavik.citycomm.jilin.ui.activity.nomal.LoginActivity;
import com.lanvavik.citycomm.jilin.ui.activity.nomal.MainActivity;
import com.lanvavik.citycomm.jilin.ui.activity.twocode.AccountScanCodeActivity;
import com.lanvavik.citycomm.jilin.ui.activity.twocode.OffLineScanCodeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * O30 push: after a login, MainActivity binds MQTTService, which subscribes PersonApplication&lt;userid&gt;; a ride
 * closes the code screens.
 */
@RunWith(RobolectricTestRunner.class)
public class MQTTServiceTest {

    @Rule
    public final Screens screens = new Screens();

    @Test
    public void aRideClosesTheRideCodeScreens() throws Exception {
        String setting = Url.mqttUrl;
        Url.mqttUrl = "tcp://127.0.0.1:" + TestServer.get().startMqtt(0);
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<MQTTService> mqtt = null;
        try {
            String cardno = OldApp.registered("13700803001");
            AdminCalls.topUp("13700803001", 1000);
            MainActivity main = OldApp.main(screens);
            mqtt = OldApp.mqttService();
            // Nothing is bound before login, so the binding counted after login comes from the
            // login path.
            assertEquals(0, shadowOf(app).getBoundServiceConnections().size());
            LoginActivity login = OldApp.logIn(screens, main, "13700803001", "abc12345");
            await(login::isFinishing);
            assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
            // Robolectric only records the binding; this call runs the service's onBind so it
            // connects.
            mqtt.bind();
            awaitToast("消息通知连接成功");                         // connected and subscribed

            AccountScanCodeActivity online = screens.start(new Intent(app, AccountScanCodeActivity.class), AccountScanCodeActivity.class);
            ImageView code = online.findViewById(R.id.img_twocode);
            await(() -> OldApp.showsCode(code));
            // The scanned code content goes to the server as qrcode with amt=100. Two such rides
            // take the balance from 1000 to 1000 - 2 × 100 = 800.
            AdminCalls.post("ride?amt=100&qrcode=" + OldApp.scan(code));
            await(online::isFinishing);
            assertEquals("扫码支付成功", Screens.toast());

            OffLineScanCodeActivity offline = screens.start(new Intent(app, OffLineScanCodeActivity.class), OffLineScanCodeActivity.class);
            ImageView offlineCode = offline.findViewById(R.id.img_twocode);
            await(() -> OldApp.showsCode(offlineCode));
            AdminCalls.post("ride?amt=100&qrcode=" + OldApp.scan(offlineCode));
            await(offline::isFinishing);
            assertEquals(800, AdminCalls.balance(cardno));
        } finally {
            if (mqtt != null) {
                // The service is destroyed only if it was created, and Url.mqttUrl is restored,
                // because both outlive this test.
                mqtt.destroy();
            }
            Url.mqttUrl = setting;
        }
    }
}
