/*
 * Robolectric test of the share screen: it starts the screen, waits for its QR image, decodes it
 * and checks that it encodes the server's share page. It then replaces the activity's private
 * `api` field with a dynamic proxy. The proxy records the argument of each `sendReq` call and
 * forwards every call to the real `IWXAPI`. The `share` helper opens the popup, taps one WeChat
 * target and returns the newest recorded request. That request is checked for scene, URL, title
 * and the SDK's own argument check.
 */
package com.aldatra.jilinmamatong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.PopupWindow;

import com.aldatra.jilinmamatong.Constants;
import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.Screens;
import com.aldatra.jilinmamatong.TestServer;
import com.aldatra.jilinmamatong.Views;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** N21 share: the QR code of the share page, the popup, WeChat session and timeline. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    /** Shares through the popup's button and answers the request handed to the WeChat SDK. */
    private static SendMessageToWX.Req share(ShareActivity share, List<Object> sent, int button) {
        // The popup has to be opened first, because `getLatestPopupWindow` returns the most
        // recently shown popup and would otherwise find none or an older one.
        share.findViewById(R.id.btn_share).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(button).performClick();
        // Tapping a target must close the popup, so the next call to this helper opens a new one.
        assertFalse(popup.isShowing());
        // `sent` keeps every request across calls, so the newest entry is the one produced by this
        // tap.
        return (SendMessageToWX.Req) sent.get(sent.size() - 1);
    }

    @Test
    public void qrCodeAndWeChatShares() throws Exception {
        TestServer.get();
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        ImageView qrcode = share.findViewById(R.id.qrcode);
        // The QR drawable is set asynchronously, so it is polled before scanning.
        Views.await(() -> qrcode.getDrawable() != null);
        String text = Screens.scan(qrcode);
        String url = Constants.SERVER + "/h5/share.html";
        assertEquals(url, text);

        // the requests the screen hands to the WeChat SDK are recorded on their way
        List<Object> sent = new ArrayList<>();
        // The private field is read by reflection, and the original instance is kept in `api` so
        // the proxy can delegate to it.
        Field field = ShareActivity.class.getDeclaredField("api");
        field.setAccessible(true);
        IWXAPI api = (IWXAPI) field.get(share);
        // The proxy implements only `IWXAPI`; `method.invoke` passes every call through, so the
        // screen behaves as before apart from the recording.
        field.set(share, Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (proxy, method, args) -> {
            if (method.getName().equals("sendReq")) {
                // `args[0]` is the request object given to `sendReq`.
                sent.add(args[0]);
            }
            return method.invoke(api, args);
        }));
        SendMessageToWX.Req session = share(share, sent, R.id.iv_wx);
        // The `iv_wx` button shares to a chat session; the `iv_pyq` button below shares to the
        // timeline.
        assertEquals(SendMessageToWX.Req.WXSceneSession, session.scene);
        assertEquals(url, ((WXWebpageObject) session.message.mediaObject).webpageUrl);
        assertEquals("乘公交就选---码码通", session.message.title);
        // `checkArgs` is the SDK's own validation of the request before sending.
        assertTrue("the SDK accepts the message", session.checkArgs());
        // The proxy is still installed, so this request is appended after the session one and is
        // now the newest.
        SendMessageToWX.Req timeline = share(share, sent, R.id.iv_pyq);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, timeline.scene);
        assertTrue(timeline.checkArgs());
    }
}
