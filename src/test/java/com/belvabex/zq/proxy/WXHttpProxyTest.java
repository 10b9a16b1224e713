package com.belvabex.zq.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.aldatra.jilinmamatong.TestServer;
import com.belvabex.SignedTexts;
import com.belvabex.zq.MPWeexSDK;
import com.lanvavik.citycomm.jilin.global.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The signed request: every sent value, sorted by key, after the API path, then the time, goes to
 * the white box; without it signing fails and the caller hears (false, -1) at once, nothing sent.
 */
@RunWith(RobolectricTestRunner.class)
public class WXHttpProxyTest {

    @Rule
    public final SignedTexts signed = new SignedTexts();

    @Test
    public void signsPathSortedValuesAndTimeThenFailsBeforeSending() {
        TestServer.get();
        App.getInstance();
        List<String> answers = new ArrayList<>();
        MPWeexSDK.ResponseCallback callback = (ok, code, data, headers) -> answers.add(Arrays.asList(ok, code, data, headers).toString());

        MPWeexSDK.getInstance().syncAccount("3100000007", "13700010007", callback);
        MPWeexSDK.getInstance().searchMP(" ", 20, 10, callback);

        List<String> texts = signed.texts();
        assertEquals(2, texts.size());
        // form values of the POST, sorted by key (gender 2 is the short syncAccount's own)
        assertTrue(texts.get(0), texts.get(0).matches(
                "/users/openaccount\\?gender=2&phoneno=13700010007&platformuid=3100000007&timestamp=\\d{13}"));
        // query of the GET; the blank name is neither sent nor signed
        assertTrue(texts.get(1), texts.get(1).matches("/mpweex/getsearchlist\\?limit=10&offset=20&timestamp=\\d{13}"));
        assertEquals(Arrays.asList("[false, -1, null, null]", "[false, -1, null, null]"), answers);
    }
}
