package com.aldatra.jilinmamatong;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import replacement.State;

/** The replacement server's test-only admin calls (POST /admin/...), and money put on a card the way the server does it. */
public final class AdminCalls {

    private AdminCalls() {
    }

    /** e.g. post("pay?orderid=P…"); answers the server's {result, resultdesc, data}. */
    public static JSONObject post(String callAndQuery) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(TestServer.get().url() + "/admin/" + callAndQuery).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.getOutputStream().close();
            try (InputStream in = c.getInputStream()) {
                return JSONObject.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A paid bank order of fen for the member of this phone: the card's balance grows by fen. */
    public static void topUp(String phone, long fen) {
        State state = TestServer.get().state();
        String orderid;
        synchronized (state) {
            orderid = state.newOrder(state.memberByPhone(phone), Constants.PAY_NBK, fen, fen).orderid;
        }
        post("pay?orderid=" + orderid);
    }

    /** The card's balance on the server, in fen. */
    public static long balance(String cardno) {
        State state = TestServer.get().state();
        synchronized (state) {
            return state.card(cardno).balance;
        }
    }
}
