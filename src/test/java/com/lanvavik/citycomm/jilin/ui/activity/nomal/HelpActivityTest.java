/*
 * Starts the help screen with the title and URL extras the Me tab passes, then checks four things:
 * the title bar, the URL the embedded WebView loaded, that the page URL answers HTTP 200, and that
 * the hotline button sends a dial intent.
 */
package com.lanvavik.citycomm.jilin.ui.activity.nomal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.aldatra.jilinmamatong.Screens;
import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.global.Url;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;

/** O31 help centre: the FAQ page the Me tab opens, and the hotline's dial screen. */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @Rule
    public final Screens screens = new Screens();

    @Test
    public void pageAndHotline() throws Exception {
        // as FragmentPerson's lin_callcenter opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpActivity.class)
                .putExtra("title", "帮助中心").putExtra("url", Url.jltUrl + "cjwt.html");
        HelpActivity help = screens.start(intent, HelpActivity.class);
        assertEquals("帮助中心", Screens.text(help, R.id.common_title_name));
        // The page view is reached as child 0 of act_webview_lin rather than by id, so adding
        // another view in front of it would break the cast.
        WebView page = (WebView) ((LinearLayout) help.findViewById(R.id.act_webview_lin)).getChildAt(0);
        assertEquals(Url.jltUrl + "cjwt.html", shadowOf(page).getLastLoadedUrl());
        // A real connection, not the shadow. The shadow records whatever URL was loaded, so only
        // this request shows that the page actually exists.
        assertEquals(200, ((HttpURLConnection) new URL(Url.jltUrl + "cjwt.html").openConnection()).getResponseCode());

        Screens.click(help.getWindow().getDecorView(), R.id.toCall);
        // getNextStartedActivity pops the intent the click queued. The dial screen itself is never
        // started here.
        Intent dial = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:90000", dial.getDataString());
    }
}
