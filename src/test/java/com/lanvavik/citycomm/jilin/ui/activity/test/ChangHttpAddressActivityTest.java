/*
 * Checks that the server-address switch screen rewrites the static Url fields and
 * Constants.TxnAuthReq, and that requests made afterwards reach the new address. A second
 * HttpServer on a loopback port records each request body and forwards it to the replacement
 * server, so the app still gets real answers. The Before hook snapshots the static fields, and the
 * After hook writes them back. The After hook also hands App the restored base URL, drops the
 * stored authorisation and stops the second server, so later tests do not inherit the changed
 * address.
 */
package com.lanvavik.citycomm.jilin.ui.activity.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.aldatra.jilinmamatong.Screens;
import com.aldatra.jilinmamatong.TestServer;
import com.lanvavik.citycomm.jilin.OldApp;
import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.global.App;
import com.lanvavik.citycomm.jilin.global.Constants;
import com.lanvavik.citycomm.jilin.global.Url;
import com.lanvavik.citycomm.jilin.ui.activity.account.AccountPrepaidsActivity;
import com.lanvavik.citycomm.jilin.ui.activity.web.WebTwoCodeActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** O26 the server address switch: the Url bases and Constants.TxnAuthReq change, and later requests go there. */
@RunWith(RobolectricTestRunner.class)
public class ChangHttpAddressActivityTest {

    @Rule
    public final Screens screens = new Screens();

    /**
     * Snapshot of the static address values, in the same order restore reads them back. Index 9 is
     * TxnAuthReq.
     */
    private String[] saved;
    private HttpServer other;

    /** After Screens has pointed the app at the replacement server. */
    @Before
    public void save() {
        saved = new String[]{Url.BASE_address, Url.BASE_post, Url.appAuthReq_address, Url.appAuthReq_post,
                Url.html_address, Url.html_post, Url.BASE_URL, Url.appAuthReq_URL, Url.htmlurl, Constants.TxnAuthReq};
    }

    @After
    public void restore() {
        Url.BASE_address = saved[0];
        Url.BASE_post = saved[1];
        Url.appAuthReq_address = saved[2];
        Url.appAuthReq_post = saved[3];
        Url.html_address = saved[4];
        Url.html_post = saved[5];
        Url.BASE_URL = saved[6];
        Url.appAuthReq_URL = saved[7];
        Url.htmlurl = saved[8];
        Constants.TxnAuthReq = saved[9];
        // Writing the fields back alone does not reach App, so it is handed the restored base URL
        // as well.
        App.changeUrl(Url.BASE_URL);
        // Clears the authcode and randnum obtained during the test so none is left for the next
        // test.
        App.setAuthcode(null);
        App.setRandnum(null);
        other.stop(0);
    }

    /** Another address: it notes the request bodies it gets and passes them on to the replacement server. */
    private List<String> otherServer() throws Exception {
        // A copy-on-write list, because the server's handler thread adds to it while the test
        // thread reads it.
        List<String> bodies = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port, and a backlog of 0 means the system default.
        other = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        other.createContext("/", ex -> {
            byte[] body = ex.getRequestBody().readAllBytes();
            // Bodies are form-encoded, so they are URL-decoded before being kept. That lets the
            // test search them for plain names like FeeRateQuery and serverAuthReq.
            bodies.add(URLDecoder.decode(new String(body, StandardCharsets.UTF_8), StandardCharsets.UTF_8));
            // Forwards to the same path and query on the replacement server with the same method,
            // content type and raw body.
            HttpURLConnection c = (HttpURLConnection) new URL(TestServer.get().url() + ex.getRequestURI()).openConnection();
            c.setRequestMethod(ex.getRequestMethod());
            c.setRequestProperty("Content-Type", ex.getRequestHeaders().getFirst("Content-Type"));
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body);
            }
            byte[] answer = c.getInputStream().readAllBytes();
            // Copies the replacement server's content type and body back with status 200, passing
            // the known length as a fixed content length.
            ex.getResponseHeaders().set("Content-Type", c.getContentType());
            ex.sendResponseHeaders(200, answer.length);
            ex.getResponseBody().write(answer);
            ex.close();
        });
        other.start();
        return bodies;
    }

    @Test
    public void laterRequestsGoToTheNewAddress() throws Exception {
        List<String> bodies = otherServer();
        String port = String.valueOf(other.getAddress().getPort());
        ChangHttpAddressActivity screen = screens.start(
                new Intent(RuntimeEnvironment.getApplication(), ChangHttpAddressActivity.class), ChangHttpAddressActivity.class);
        View root = screen.getWindow().getDecorView();
        // The screen starts filled with the current address, which Screens pointed at the
        // replacement server.
        assertEquals("127.0.0.1", Screens.text(screen, R.id.et_address1));
        assertEquals(String.valueOf(TestServer.get().port()), Screens.text(screen, R.id.et_post1));
        // online and authorisation requests to the other port, the platform's authorisation
        Screens.type(root, R.id.et_post1, port);
        Screens.type(root, R.id.et_post2, port);
        ((RadioGroup) screen.findViewById(R.id.rg)).check(R.id.rb_pt);
        Screens.click(root, R.id.btn_confirm);
        assertTrue(screen.isFinishing());
        // Only the two port fields were changed, so the base and authorisation URLs move to the
        // other port while htmlurl stays on the replacement server.
        assertEquals("http://127.0.0.1:" + port + "/login", Url.BASE_URL);
        assertEquals("http://127.0.0.1:" + port + "/login", Url.appAuthReq_URL);
        assertEquals(TestServer.get().url() + "/login", Url.htmlurl);
        assertEquals("serverAuthReq", Constants.TxnAuthReq);

        // logged in afterwards: the recharge screen's fee query and the H5 code's authorisation go there
        OldApp.loggedIn("13700900041");
        AccountPrepaidsActivity recharge = screens.start(
                new Intent(RuntimeEnvironment.getApplication(), AccountPrepaidsActivity.class), AccountPrepaidsActivity.class);
        ListView payments = recharge.findViewById(R.id.lv_bank);
        // A non-null adapter on the bank list shows the fee query has answered.
        Screens.await(() -> payments.getAdapter() != null);
        // The first body recorded after the switch is the fee query, so it went through the other
        // port.
        assertTrue(bodies.get(0).contains("FeeRateQuery"));
        WebTwoCodeActivity code = screens.start(
                new Intent(RuntimeEnvironment.getApplication(), WebTwoCodeActivity.class), WebTwoCodeActivity.class);
        WebView web = code.findViewById(R.id.webView_twocode);
        Screens.await(() -> Url.htmlurl.equals(shadowOf(web).getLastLoadedUrl()));
        // The second body is the authorisation request, carrying the transaction name the switch
        // set.
        assertTrue(bodies.get(1).contains("serverAuthReq"));
        // Exactly two bodies means nothing else reached the other port during the test.
        assertEquals(2, bodies.size());
    }
}
