/*
 * Checks that RequestDataUtil builds a request envelope the local test server accepts, and that
 * the server refuses one whose signed text was changed afterwards. The test fills the common
 * fields with getRequestMap, adds a transaction code and the user's card number, and wraps them
 * with getRequestresult. It then checks the decoded txninfo fields and the form of signcode. Last,
 * it sends the envelope through post twice, once as built and once with the card number replaced.
 */
package com.lanvavik.citycomm.jilin.utils.jieyiutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.aldatra.jilinmamatong.TestServer;
import com.lanvavik.citycomm.jilin.OldApp;
import com.lanvavik.citycomm.jilin.global.Constants;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/** The rule: the request envelope {txninfo: "<json>", signcode} with the common fields, and its signature. */
@RunWith(RobolectricTestRunner.class)
public class RequestDataUtilTest {

    /** POST /login with the form field data, as IPost sends it; answers the reply's txninfo. */
    private static JSONObject post(String envelope) throws Exception {
        // Each call opens a new connection to the /login path of the server that TestServer.get()
        // answers, so the genuine and the tampered envelope are sent the same way.
        HttpURLConnection c = (HttpURLConnection) new URL(TestServer.get().url() + "/login").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            // The whole envelope is URL-encoded as the value of one form field named data,
            // matching the form content type set above; unencoded quotes, braces and ampersands in
            // the JSON would corrupt the form body.
            out.write(("data=" + URLEncoder.encode(envelope, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            // The reply is an envelope too: its txninfo is a JSON string, so it is parsed twice to
            // reach responsecode and the other reply fields.
            return new JSONObject(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getString("txninfo"));
        }
    }

    @Test
    public void signedEnvelopeIsAcceptedAndATamperedOneRefused() throws Exception {
        // The card number that OldApp.loggedIn answers for the phone number is put in the request,
        // must come back as accountno, and is the text replaced in the tamper step.
        String cardno = OldApp.loggedIn("13700809001");
        HashMap<String, String> fields = RequestDataUtil.getRequestMap();
        fields.put("txncode", "AccountQuery");
        fields.put("userid", cardno);
        JSONObject envelope = new JSONObject(RequestDataUtil.getRequestresult(fields));
        JSONObject txninfo = new JSONObject(envelope.getString("txninfo"));   // a JSON text, not an object
        assertEquals(Constants.instid, txninfo.getString("instid"));
        assertEquals(Constants.mchntid, txninfo.getString("mchntid"));
        assertEquals("00", txninfo.getString("usertype"));
        assertEquals("1320", txninfo.getString("city"));
        assertTrue(txninfo.getString("txndate").matches("\\d{8}") && txninfo.getString("txntime").matches("\\d{6}"));
        // syssesq must begin with the date and time joined, e.g. txndate 20240101 and txntime
        // 120000 require the prefix 20240101120000.
        assertTrue(txninfo.getString("syssesq").startsWith(txninfo.getString("txndate") + txninfo.getString("txntime")));
        // 256 hex digits are 128 bytes of signature.
        assertTrue(envelope.getString("signcode").matches("[0-9a-fA-F]{256}"));

        JSONObject answer = post(envelope.toString());
        assertEquals("000000", answer.getString("responsecode"));
        assertEquals(cardno, answer.getString("accountno"));

        // another card number under the same signature (not one the server numbers from 22020000 00000001 on)
        envelope.put("txninfo", envelope.getString("txninfo").replace(cardno, "2202999900000001"));
        // signcode is kept as it was while txninfo now names another card, and the reply must
        // carry 999998 instead of 000000.
        assertEquals("999998", post(envelope.toString()).getString("responsecode"));
    }
}
