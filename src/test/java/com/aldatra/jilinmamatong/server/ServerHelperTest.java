/*
 * Checks the new-protocol envelope built by ServerHelper.repData and the one-time-key password
 * encryption. The first test reads each header field, then undoes the sign with the server's
 * private key from the seed. It compares the result with a SHA-1 hex digest of four header fields.
 * Posting through HttpTool shows the server accepts the envelope and rejects it once joininstssn
 * changes. The second test encrypts a password with a one-time public key from State.newOtp and
 * shows the state decrypts it once and refuses a second use.
 */
package com.aldatra.jilinmamatong.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alibaba.fastjson.JSONObject;
import com.aldatra.jilinmamatong.Constants;
import com.aldatra.jilinmamatong.JieApplication;
import com.aldatra.jilinmamatong.Screens;
import com.aldatra.jilinmamatong.TestServer;
import com.aldatra.jilinmamatong.entity.User;
import com.aldatra.jilinmamatong.tools.EncryptTool;
import com.aldatra.jilinmamatong.tools.StringTool;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.spec.RSAPrivateKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.crypto.Cipher;

import replacement.State;

/** The rules under every account job: the request envelope with its sign, and the password encryption. */
@RunWith(RobolectricTestRunner.class)
public class ServerHelperTest {

    @Rule
    public final Screens screens = new Screens();

    /** Posts a body through the app's HttpTool and returns the answer's result code. */
    private static String post(String path, String body) {
        // Each of the three callbacks fills the slot; a transport error becomes a JSON whose
        // result field holds the exception text, so the caller's assert prints it.
        String[] answer = new String[1];
        JieApplication.instance().getHttpTool().post(Constants.Restful.getCloudUrl(path), body, new HttpTool.HttpResult() {
            @Override
            public void success(int i, String s) {
                answer[0] = s;
            }

            @Override
            public void httpSuccessButError(int i, String s, String code, String desc) {
                answer[0] = s;
            }

            @Override
            public void error(int i, Exception e) {
                answer[0] = "{\"result\":\"" + e + "\"}";
            }
        });
        Screens.await(() -> answer[0] != null);
        // Only the result code is returned, for example "0000" for an accepted call.
        return JSONObject.parseObject(answer[0]).getString(Constants.RESULT);
    }

    @Test
    public void envelopeCarriesTheSessionAndASignOnlyTheServerCanRead() throws Exception {
        User user = TestServer.loggedIn("13800000901");
        JSONObject payload = new JSONObject();
        payload.put("instid", Constants.INSTID);
        payload.put("queryflag", "0");
        payload.put("memberno", user.getAccno());
        JSONObject envelope = JSONObject.parseObject(ServerHelper.repData(payload));
        assertEquals(Constants.JOININSTID, envelope.getString("joininstid"));
        // joininstssn is a per-request serial; only its length of 4 is fixed.
        assertEquals(4, envelope.getString("joininstssn").length());
        assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), envelope.getString("reqdate"));
        assertEquals("android", envelope.getString("chnnlid"));
        assertEquals("1.0.0", envelope.getString("version"));
        assertEquals(user.getAccno(), envelope.getString("keyid"));
        assertEquals(user.getToken(), envelope.getString("token"));
        // The payload sits unchanged under data, beside the header fields.
        assertEquals(payload, envelope.getJSONObject("data"));

        // sign = RSA(public key of SecuritySDK) over the lower-case SHA-1 of the four fields
        JSONObject key = TestServer.get().state().seed.getJSONObject("signKey");
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        // The modulus and private exponent are hex strings in the seed; a private key built from
        // them lets the test read a sign only the server could otherwise read.
        rsa.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(
                new RSAPrivateKeySpec(new BigInteger(key.getString("n"), 16), new BigInteger(key.getString("d"), 16))));
        // The sign travels as hex; its decrypted bytes are read as GBK text and should equal the
        // lower-case hex digest.
        String signed = new String(rsa.doFinal(StringTool.hex2bin(envelope.getString("sign"))), Charset.forName("GBK"));
        // Names and values are joined in this order with no separators, so values X, Y, D, T give
        // "joininstidXjoininstssnYreqdateDreqtimeT", hashed over its UTF-8 bytes.
        String fields = "joininstid" + envelope.getString("joininstid") + "joininstssn" + envelope.getString("joininstssn")
                + "reqdate" + envelope.getString("reqdate") + "reqtime" + envelope.getString("reqtime");
        assertEquals(StringTool.bytesToHexString(MessageDigest.getInstance("SHA-1").digest(fields.getBytes("UTF-8"))), signed);

        assertEquals("0000", post("/member/info/queryMember", envelope.toJSONString()));
        // Changing joininstssn after signing breaks the digest match, so the server answers E0002.
        envelope.put("joininstssn", "ZZZZ");
        assertEquals("E0002", post("/member/info/queryMember", envelope.toJSONString()));
    }

    @Test
    public void passwordTravelsEncryptedWithTheOneTimeKey() throws Exception {
        String[] otp = TestServer.get().state().newOtp();
        String cipher = StringTool.bytesToHexString(EncryptTool.RSA.encryptWithPublicKey("abc12345".getBytes(), otp[0]));
        // Two encryptions of the same text with the same key differ, so the server has to decrypt
        // rather than compare ciphertexts.
        assertNotEquals(cipher, StringTool.bytesToHexString(EncryptTool.RSA.encryptWithPublicKey("abc12345".getBytes(), otp[0])));
        State state = TestServer.get().state();
        synchronized (state) {
            // otp[0] is the public key used to encrypt, and otp[1] names that key to useOtp, which
            // returns the plain password.
            assertEquals("abc12345", state.useOtp(otp[1], cipher));
            try {
                state.useOtp(otp[1], cipher);
                fail("a one-time key works once");
            } catch (State.Refused e) {
                assertEquals("M105", e.code);
            }
        }
    }
}
