package com.beltezo.android.pandabusanalyss;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.aldatra.jilinmamatong.TestServer;
import com.alibaba.fastjson.JSONObject;
import com.beltezo.android.pandabusanalyss.DB.DBOperate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import replacement.State;

/**
 * A1: the launch count and a splash view are uploaded with the stored device id. The uploads go to
 * the replacement server's /analytics/ (HttpUtils reads the server once, when it loads, for the whole run).
 */
@RunWith(RobolectricTestRunner.class)
public class BeltezoAnalyssConfigTest {

    /** Every upload the server took, of all devices. */
    private static int total() {
        State state = TestServer.get().state();
        synchronized (state) {
            return state.analytics.values().stream().mapToInt(List::size).sum();
        }
    }

    private static List<JSONObject> uploads(String deviceId) {
        State state = TestServer.get().state();
        synchronized (state) {
            return new ArrayList<>(state.analytics.getOrDefault(deviceId, new ArrayList<>()));
        }
    }

    @Test
    public void launchAndSplashAreUploadedWithTheStoredDeviceId() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int before = total();
        new BeltezoAnalyssConfig().init(context, "mamatong");
        TestServer.await(() -> total() == before + 1);
        BeltezoAnalyssConfig.showSplash();
        TestServer.await(() -> total() == before + 2);

        String stored = DBOperate.getInstance().queryDevice();
        assertEquals(36, stored.length()); // the UUID kept in PandaAnalysis.db
        List<JSONObject> mine = uploads(stored);
        JSONObject launch = mine.get(mine.size() - 2), splash = mine.get(mine.size() - 1);
        assertEquals(0, launch.getJSONObject("datas").getIntValue("type"));
        assertEquals(1, splash.getJSONObject("datas").getIntValue("type"));
        for (JSONObject upload : new JSONObject[]{launch, splash}) {
            assertEquals(stored, upload.getString("deviceId"));
            assertEquals("CommonSdkCount", upload.getString("reqType"));
            assertEquals("mamatong", upload.getString("cityCode"));
            assertEquals(32, upload.getString("sign").length());
        }

        // the next start reuses the stored id
        new BeltezoAnalyssConfig().init(context, "mamatong");
        TestServer.await(() -> total() == before + 3);
        assertEquals(mine.size() + 1, uploads(stored).size());
    }
}
