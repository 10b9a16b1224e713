/*
 * Checks the older request envelope used by the face screens. ServerHelper.repDataOld wraps a
 * FaceQuery payload, and the test reads the inner txninfo string back to check the common fields
 * added to it. It then posts the envelope through HttpTool.postOld twice. The untouched envelope
 * must reach the business answer, and the copy with one card number swapped for another must get
 * the signature refusal. postOld turns each of the three callback outcomes into a txninfo JSON, so
 * every call yields one "code desc" string to compare.
 */
package com.aldatra.jilinmamatong.activity.face;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.aldatra.jilinmamatong.Constants;
import com.aldatra.jilinmamatong.JieApplication;
import com.aldatra.jilinmamatong.Screens;
import com.aldatra.jilinmamatong.TestServer;
import com.aldatra.jilinmamatong.entity.User;
import com.aldatra.jilinmamatong.server.HttpTool;
import com.aldatra.jilinmamatong.server.ServerHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The old-protocol envelope of the face screens: txninfo with the common fields, signed; the server checks the sign. */
@RunWith(RobolectricTestRunner.class)
public class OldProtocolTest {

    @Rule
    public final Screens screens = new Screens();

    /** Posts the body as the face screens do and answers txninfo's "responsecode responsedesc". */
    private static String postOld(String body) {
        // The anonymous callback cannot assign a local variable, so it writes into this
        // one-element slot, and the await below polls the slot until it is non-null.
        String[] answer = new String[1];
        JieApplication.instance().getHttpTool().postOld(Constants.Restful.getCloudUrlOld(), body, new HttpTool.HttpResult() {
            @Override
            public void success(int i, String s) {
                answer[0] = s;
            }

            @Override
            public void httpSuccessButError(int i, String s, String code, String desc) {
                // A reply the HTTP layer marks as an error still carries the txninfo body, so it
                // is kept whole and the server's code is read from it.
                answer[0] = s;
            }

            @Override
            public void error(int i, Exception e) {
                // A transport failure is put into the same txninfo shape with the exception text
                // as responsecode; responsedesc is absent, so the returned string ends in " null"
                // and the assert message shows the exception.
                answer[0] = "{\"txninfo\":{\"responsecode\":\"" + e + "\"}}";
            }
        });
        Screens.await(() -> answer[0] != null);
        JSONObject txninfo = JSONObject.parseObject(answer[0]).getJSONObject("txninfo");
        // Code and description are joined by one space, so responsecode 000711 with its
        // description gives "000711 未查询到人脸信息".
        return txninfo.getString("responsecode") + " " + txninfo.getString("responsedesc");
    }

    @Test
    public void signedEnvelopeAcceptedTamperedRefused() {
        User user = TestServer.loggedIn("13800006601");
        // Both members are real and logged in, so the swapped card is a known one and any refusal
        // must come from the sign, not from an unknown card.
        User other = TestServer.loggedIn("13800006602");
        JSONObject payload = new JSONObject();
        payload.put("txncode", "FaceQuery");
        payload.put("userid", user.getCardno());
        payload.put("imei", "");
        // txninfo inside the envelope is itself a JSON string, not an object, which is why it is
        // parsed a second time and why the tamper step below can do a plain text replace on it.
        JSONObject envelope = JSONObject.parseObject(ServerHelper.repDataOld(payload));
        JSONObject txninfo = JSONObject.parseObject(envelope.getString("txninfo"));
        assertEquals("FaceQuery", txninfo.getString("txncode"));
        assertEquals(user.getCardno(), txninfo.getString("userid"));
        assertEquals(Constants.instid, txninfo.getString("instid"));
        assertEquals(Constants.mchntid, txninfo.getString("mchntid"));
        // Only the length of syssesq is fixed, since its value changes per call; txndate must
        // equal today's date in yyyyMMdd form.
        assertEquals(4, txninfo.getString("syssesq").length());
        assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), txninfo.getString("txndate"));
        assertEquals("00", txninfo.getString("usertype"));
        assertEquals("1320", txninfo.getString("city"));

        // The untouched envelope passes the sign check and reaches the face lookup, which finds no
        // face for this new member.
        assertEquals("000711 未查询到人脸信息", postOld(envelope.toJSONString()));
        // another card in the signed text: the sign no longer matches
        envelope.put("txninfo", envelope.getString("txninfo").replace(user.getCardno(), other.getCardno()));
        assertEquals("999998 签名验证失败", postOld(envelope.toJSONString()));
    }
}
