/*
 * Exercises the home tab of MainActivity against the test server in three ways. It checks the
 * header, banners and buttons built from the server's home data, and which screen each button
 * opens depending on its skiptype, target and the member's login and certification. It also checks
 * that the last loaded home page is shown again when the server cannot be reached. home() is the
 * shared entry point, also used by the service tab test: it starts MainActivity, waits for a given
 * bracketed text and then for the server's answers. Constants.SERVER is a static that one test
 * breaks, so both @Before and @After call TestServer.get().
 */
package com.aldatra.jilinmamatong.fragment;

import static com.aldatra.jilinmamatong.Views.tap;
import static com.aldatra.jilinmamatong.Views.texts;
import static com.aldatra.jilinmamatong.Views.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.aldatra.jilinmamatong.Constants;
import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.Screens;
import com.aldatra.jilinmamatong.TestServer;
import com.aldatra.jilinmamatong.Views;
import com.aldatra.jilinmamatong.activity.AccountRechargeActivity;
import com.aldatra.jilinmamatong.activity.CommonWebActivity;
import com.aldatra.jilinmamatong.activity.LoginActivity;
import com.aldatra.jilinmamatong.activity.MainActivity;
import com.aldatra.jilinmamatong.activity.NewsActivity;
import com.aldatra.jilinmamatong.activity.RealNameCerActivity;
import com.aldatra.jilinmamatong.activity.RealNameResultActivity;
import com.aldatra.jilinmamatong.activity.RechargeRecordActivity;
import com.aldatra.jilinmamatong.activity.face.FaceHomeActivity;
import com.aldatra.jilinmamatong.entity.Member;
import com.aldatra.jilinmamatong.entity.User;
import com.aldatra.jilinmamatong.tools.SPHelper;
import com.lanmevik.media.interaction.YtAdWebviewActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** N3 home page from the server; button routing; the cache shown when the server fails. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Rule
    public final Screens screens = new Screens();

    @Before
    public void setUp() {
        TestServer.get();
    }

    /** cacheIsShownWhenTheServerFails leaves the app at a closed port; the next test's addresses come from the server. */
    @After
    public void pointBackAtTheServer() {
        TestServer.get();
    }

    /** The main screen with the home page loaded: the text shows on it and every section has come. */
    public static MainActivity home(Screens screens, String text) {
        MainActivity main = screens.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class), MainActivity.class);
        View home = main.findViewById(R.id.fl_container);
        // texts() gives the visible texts in brackets, so callers pass a bracketed label such as
        // "[出行资讯]" that only the server's home data provides.
        Views.await(() -> texts(home).contains(text));
        // The awaited text can show before the other home requests have answered; waiting for them
        // lets later asserts see every section.
        TestServer.awaitAnswers();
        return main;
    }

    @Test
    public void homePageFromServer() {
        TestServer.loggedIn("13900000301");
        MainActivity main = home(screens, "[出行资讯]");
        // The fragment is looked up by its tag so the header views read below belong to the home
        // fragment.
        View home = main.getSupportFragmentManager().findFragmentByTag("HomeFragment").getView();
        TextView weather = home.findViewById(R.id.tv_city_weather);
        // Weather comes from its own request; a text ending in ℃ marks it as filled.
        Views.await(() -> weather.getText().toString().endsWith("℃"));
        assertEquals("吉林", ((TextView) home.findViewById(R.id.tv_head_city)).getText().toString());
        assertEquals("搜索常见问题", ((TextView) home.findViewById(R.id.tv_search_text)).getText().toString());
        assertTrue(home.findViewById(R.id.iv_city_weather).getVisibility() == View.VISIBLE);
        // three banners: one indicator dot each
        assertEquals(3, ((ViewGroup) ((ViewGroup) home.findViewById(R.id.jy_ad_banner)).getChildAt(1)).getChildCount());
        String shown = texts(home);
        assertTrue(shown, shown.contains("[充值][乘车码][交易记录][实名认证][公交]"));
        assertTrue(shown, shown.contains("[码码通乘车码已支持全市公交线路]"));
        // my buttons: the member's default set, then "more"
        assertTrue(shown, shown.contains("[充值][乘车码][碳积分][出行资讯][更多]"));
        // the service tab asks for the buttons of the home version the home page received
        assertEquals("1", SPHelper.get("home_btn_version", ""));
    }

    @Test
    public void cacheIsShownWhenTheServerFails() {
        // Nothing answers on port 1 of localhost, so every request fails and the first start can
        // show only the layout's built-in texts.
        Constants.SERVER = "http://127.0.0.1:1";
        MainActivity first = screens.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class), MainActivity.class);
        // The always-true condition just lets pending main-thread work run before the views are
        // read.
        Views.await(() -> true);
        View builtIn = first.findViewById(R.id.fl_container);
        assertEquals("综合app", ((TextView) builtIn.findViewById(R.id.tv_search_text)).getText().toString());
        assertFalse(texts(builtIn).contains("[出行资讯]"));

        // A live load is needed first to write the cache; after it the address is broken again,
        // and a new MainActivity must show the cached hint and buttons.
        TestServer.get();
        home(screens, "[出行资讯]");
        Constants.SERVER = "http://127.0.0.1:1";
        MainActivity offline = screens.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class), MainActivity.class);
        Views.await(() -> true);
        View cached = offline.findViewById(R.id.fl_container);
        assertEquals("搜索常见问题", ((TextView) cached.findViewById(R.id.tv_search_text)).getText().toString());
        String shown = texts(cached);
        assertTrue(shown, shown.contains("[码码通乘车码已支持全市公交线路]"));
        assertTrue(shown, shown.contains("[充值][乘车码][碳积分][出行资讯][更多]"));
    }

    /** Taps the button and answers the screen it opened, which must be of the class. */
    private static Intent opens(MainActivity main, String title, Class<?> screen) {
        // visible(main) is the view of the tab now on screen, so the button must be on the current
        // tab; title is the assert message so a failure names the button.
        tap(visible(main), title);
        Views.await(() -> true);
        // Each call pops one recorded intent, so only the screen opened by this tap is checked.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(title, screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void buttonsRouteBySkiptypeAndTarget() {
        User user = TestServer.loggedIn("13900000302");
        // The state is shared with the server, so it is changed under its lock; the ids set here
        // decide which of my buttons the home page returns, including 积分商城.
        synchronized (TestServer.get().state()) {
            TestServer.get().state().memberByPhone("13900000302").myButtons = Arrays.asList("1", "3", "4", "7", "8", "10");
        }
        MainActivity main = home(screens, "[积分商城]");
        // skiptype 03 (login required): native screens by target
        opens(main, "充值", AccountRechargeActivity.class);
        opens(main, "交易记录", RechargeRecordActivity.class);
        opens(main, "实名认证", RealNameCerActivity.class);
        opens(main, "出行资讯", NewsActivity.class);
        assertEquals(Constants.SERVER + "/h5/mall.html", opens(main, "积分商城", YtAdWebviewActivity.class).getStringExtra("url"));
        // With certlevel "2" on the member held by the app, the same 实名认证 button opens the result
        // screen instead of the certification form.
        Member certified = new Member();
        certified.setCertlevel("2");
        user.setUserMember(certified);
        opens(main, "实名认证", RealNameResultActivity.class);
        // skiptype 01: the web page at skipaddress under the button's title
        Intent web = opens(main, "乘车指南", CommonWebActivity.class);
        assertEquals("乘车指南", web.getStringExtra("title"));
        assertEquals(Constants.SERVER + "/h5/guide.html", web.getStringExtra("url"));
        // qrcode and "more" (999) switch tabs
        tap(visible(main), "乘车码");
        // Tab switches go through a fragment transaction; running pending ones first makes
        // isVisible reflect the tap.
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("QrcodeFragment").isVisible());
        assertTrue(main.findViewById(R.id.iv_tab3).isSelected());
        // Back to the home tab so the next visible(main) returns the home view that holds 更多.
        main.findViewById(R.id.tb_layout1).performClick();
        tap(visible(main), "更多");
        View service = visible(main);
        assertTrue(service == main.getSupportFragmentManager().findFragmentByTag("ServiceFragment").getView());
        assertTrue(main.findViewById(R.id.iv_tab2).isSelected());
        // facebus is routed by the service tab
        Views.await(() -> texts(service).contains("[刷脸乘车]"));
        opens(main, "刷脸乘车", FaceHomeActivity.class);
        // logged out, skiptype 03 asks to log in; skiptype 01 needs no login
        user.setMobilePhoneInput("");
        opens(main, "乘车码", LoginActivity.class);
        main.findViewById(R.id.tb_layout1).performClick();
        opens(main, "公交", CommonWebActivity.class);
    }

    @Test
    public void carbonPointsPageOrServiceMessage() {
        User user = TestServer.loggedIn("13900000303");
        MainActivity main = home(screens, "[碳积分]");
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        tap(visible(main), "碳积分");
        Intent[] page = new Intent[1];
        // The page opens only after a server round trip, so the started intent is polled until one
        // appears.
        Views.await(() -> (page[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(CommonWebActivity.class.getName(), page[0].getComponent().getClassName());
        assertEquals("碳积分", page[0].getStringExtra("title"));
        // The member's accno is the userId query value, so accno X gives SERVER +
        // "/promotion/score?userId=X".
        assertEquals(Constants.SERVER + "/promotion/score?userId=" + user.getAccno(), page[0].getStringExtra("url"));
        // a member the points service does not know gets its message
        user.setAccno("A0000000");
        tap(visible(main), "碳积分");
        Views.await(() -> ShadowToast.showedToast("用户不存在"));
    }
}
