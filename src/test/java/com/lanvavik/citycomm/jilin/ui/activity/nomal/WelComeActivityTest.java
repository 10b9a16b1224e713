package com.lanvavik.citycomm.jilin.ui.activity.nomal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.aldatra.jilinmamatong.Screens;
import com.aldatra.jilinmamatong.TestServer;
import com.aldatra.jilinmamatong.Views;
import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.global.Url;
import com.lanvavik.citycomm.jilin.utils.PreferencesUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

/** O31 the welcome screen's daily ad (ad slot 1001): fetched once a day, then taken from the cache. */
@RunWith(RobolectricTestRunner.class)
public class WelComeActivityTest {

    @Rule
    public final Screens screens = new Screens();

    private WelComeActivity open() {
        return screens.start(new Intent(RuntimeEnvironment.getApplication(), WelComeActivity.class), WelComeActivity.class);
    }

    @Test
    public void dailyAd() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // the first start today asks the ad platform, which has no ad: the start frame
        WelComeActivity first = open();
        Views.await(() -> today.equals(PreferencesUtil.get(app, "getWelComeData", "")));
        assertTrue(((String) PreferencesUtil.get(app, "welcome", "")).contains("\"responsecode\":\"000404\""));
        assertEquals(R.mipmap.startframe, shadowOf(first.findViewById(R.id.iv_bj).getBackground()).getCreatedFromResId());
        Views.await(() -> first.findViewById(R.id.tv_close).isShown());   // the countdown's 跳过
        Screens.click(first.getWindow().getDecorView(), R.id.tv_close);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // later today the cached answer is used; had an earlier fetch today brought a picture ad, it shows with its time
        String page = Url.jltUrl + "yhxy.html";
        PreferencesUtil.put(app, "welcome", "{\"responsecode\":\"000000\",\"advert_type\":\"2\",\"intervalorclosetime\":\"3\","
                + "\"materiallist\":[{\"material_url\":\"" + TestServer.get().url() + "/static/logo.png\",\"click_url\":\"" + page
                + "\",\"windowtitle\":\"用户协议\"}]}");
        WelComeActivity second = open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("3S  跳过", Screens.text(second, R.id.tv_close));
        assertNull(second.findViewById(R.id.iv_bj).getBackground());
        // a tap on the ad: the main screen, and the ad's page above it
        second.findViewById(R.id.iv_bj).performClick();
        WebViewActivity web = screens.follow(WebViewActivity.class);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("用户协议", Screens.text(web, R.id.common_title_name));
        WebView view = (WebView) ((LinearLayout) web.findViewById(R.id.act_webview_lin)).getChildAt(0);
        assertEquals(page, shadowOf(view).getLastLoadedUrl());
        assertTrue(second.isFinishing());
    }
}
