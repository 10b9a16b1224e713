/*
 * Checks two helpers. The first test posts a fetch request's toString to a loopback HttpServer,
 * which records the body and Content-Type and replies with a canned unsuccessful answer; the test
 * then asserts on both the request and the parsed reply. The handler runs on the server's own
 * thread and fills two AtomicReferences, which the test reads only after postByJson returns. The
 * second test checks Md5Utils' hex digest.
 */
package com.alveren.advert.fetch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alveren.advert.fetch.model.dto.AppRequestDto;
import com.alveren.advert.fetch.model.dto.FetchRequestDto;
import com.alveren.advert.fetch.model.dto.NetworkRequestDto;
import com.alveren.advert.fetch.model.vo.AdvertFetchVo;
import com.alveren.advert.fetch.util.HttpClientUtils;
import com.alveren.advert.fetch.util.Md5Utils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

/** The ad-fetch model and helpers: a fetch request serialised and posted, and the MD5 sign. */
public class AdvertFetchTest {

    @Test
    public void fetchRequestIsPostedAsJson() throws Exception {
        // Atomic holders carry the body and header from the server thread to the test thread; the
        // handler sets both before it sends the response that postByJson waits for.
        AtomicReference<String> received = new AtomicReference<>(), type = new AtomicReference<>();
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default, so
        // parallel runs don't clash.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/advert/fetch", ex -> {
            received.set(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            type.set(ex.getRequestHeaders().getFirst("Content-Type"));
            // A failure answer (success false, respCode SYT0010) checks that such a reply still
            // parses into AdvertFetchVo.
            byte[] answer = "{\"respCode\":\"SYT0010\",\"respMsg\":\"no match ad\",\"success\":false,\"bid\":\"b-1\"}"
                    .getBytes(StandardCharsets.UTF_8);
            // The content length matches the body exactly, and closing the stream in the
            // try-with-resources ends the exchange.
            ex.sendResponseHeaders(200, answer.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        // The server stops in finally, so a failed assertion does not leave it listening.
        try {
            FetchRequestDto request = new FetchRequestDto();
            request.setBid("b-1");
            request.setMediaType("1");
            request.setApp(new AppRequestDto("com.aldatra.jilinmamatong", "1.0.0"));
            request.setNetwork(new NetworkRequestDto("10.0.0.2", "1", "46000", "10.0.0.9"));
            // The URL is built from the port the server actually bound.
            String answer = HttpClientUtils.postByJson("http://127.0.0.1:" + server.getAddress().getPort() + "/advert/fetch",
                    request.toString());

            JSONObject sent = JSON.parseObject(received.get());
            assertEquals("application/json", type.get());
            assertEquals("b-1", sent.getString("bid"));
            assertEquals("com.aldatra.jilinmamatong", sent.getJSONObject("app").getString("packageName"));
            assertEquals("10.0.0.2", sent.getJSONObject("network").getString("ip"));
            // Four network values were passed in, yet the serialised JSON carries no realIpAddr
            // key.
            assertFalse(sent.getJSONObject("network").containsKey("realIpAddr"));
            AdvertFetchVo vo = JSON.parseObject(answer, AdvertFetchVo.class);
            assertEquals("SYT0010", vo.getRespCode());
            assertFalse(vo.isSuccess());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void md5Sign() {
        // Both expected values are the standard MD5 digests as 32 lowercase hex characters; even
        // empty input yields a full digest.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Utils.encryptMD5("abc"));
        assertTrue(Md5Utils.encryptMD5("").equals("d41d8cd98f00b204e9800998ecf8427e"));
    }
}
