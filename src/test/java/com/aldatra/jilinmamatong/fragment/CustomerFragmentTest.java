/*
 * Drives the help tab of MainActivity against the test server. It waits for the first FAQ page of
 * six questions, then presses tv_refresh to reach the last four, and a second press wraps back to
 * the first page. Next it taps a question and builds the detail screen from the intent the main
 * screen started. Finally it checks that the search area launches SearchActivity. Rows appear only
 * after the data arrives and layout runs, so each list expectation is awaited instead of asserted
 * at once.
 */
package com.aldatra.jilinmamatong.fragment;

import static com.aldatra.jilinmamatong.Views.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.Screens;
import com.aldatra.jilinmamatong.TestServer;
import com.aldatra.jilinmamatong.Views;
import com.aldatra.jilinmamatong.activity.CustomerDetailActivity;
import com.aldatra.jilinmamatong.activity.MainActivity;
import com.aldatra.jilinmamatong.activity.SearchActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** N6 help centre: FAQ pages, "换一批", an item's detail page. */
@RunWith(RobolectricTestRunner.class)
public class CustomerFragmentTest {

    @Rule
    public final Screens screens = new Screens();

    /** The question titles on screen, in order. */
    private static String titles(View list) {
        // Reads only the row views the RecyclerView has attached, not the adapter's items, and
        // wraps each title in brackets, so two rows A and B give "[A][B]".
        StringBuilder out = new StringBuilder();
        RecyclerView recycler = (RecyclerView) list;
        for (int i = 0; i < recycler.getChildCount(); i++) {
            out.append('[').append(((TextView) recycler.getChildAt(i).findViewById(R.id.tv_title)).getText()).append(']');
        }
        return out.toString();
    }

    @Test
    public void faqPagesAndDetail() {
        // TestServer.get() is called before MainActivity starts, so the FAQ requests go to the
        // test server.
        TestServer.get();
        MainActivity main = screens.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class), MainActivity.class);
        // tb_layout4 switches to the help tab; Views.visible then returns that tab's fragment
        // view.
        main.findViewById(R.id.tb_layout4).performClick();
        View help = Views.visible(main);
        View list = help.findViewById(R.id.recycleview);
        Views.await(() -> titles(list).equals("[如何注册码码通账号？][忘记登录密码怎么办？][乘车码如何使用？]"
                + "[乘车码提示“账户余额不足”怎么办？][充值后余额没有变化怎么办？][充值手续费如何收取？]"));
        // 换一批: the next page (the last four questions), then back to the first page
        Screens.click(help, R.id.tv_refresh);
        // The list holds ten questions: six on the first page and the remaining four on the
        // second. A further press returns to the start rather than to an empty page.
        Views.await(() -> titles(list).equals("[如何进行实名认证？][如何申请余额退款？][如何注销账户？][乘车记录在哪里查看？]"));
        Screens.click(help, R.id.tv_refresh);
        Views.await(() -> titles(list).startsWith("[如何注册码码通账号？]"));

        tap(list, "乘车码如何使用？");
        // The tap only records the started intent, so the detail activity is built from it here to
        // check that its extras carry the right question and answer.
        Intent detail = shadowOf(main).getNextStartedActivity();
        CustomerDetailActivity page = Robolectric.buildActivity(CustomerDetailActivity.class, detail).setup().get();
        assertEquals("乘车码如何使用？", ((TextView) page.findViewById(R.id.tv_title_question)).getText().toString());
        assertTrue(((TextView) page.findViewById(R.id.tv_content)).getText().toString().startsWith("登录后打开“乘车码”页面"));

        // the search box opens the FAQ search
        Screens.click(help, R.id.layout_search);
        // getNextStartedActivity removes each intent it returns, so this one is the search launch
        // and not the detail launch already taken above.
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
