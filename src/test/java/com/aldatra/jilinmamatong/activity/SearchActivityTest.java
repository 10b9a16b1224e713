/*
 * Exercises the FAQ search screen. Results filter live as text is typed, opening a result passes
 * its title and content to the detail screen, and searched texts are kept as history chips in
 * SPHelper under mamatong_search_history. The type helper keeps setting the text until the
 * expected results show, because the question list arrives from the server after the screen opens.
 * Views.texts renders each shown text in brackets, so a whole list is compared as one string.
 */
package com.aldatra.jilinmamatong.activity;

import static com.aldatra.jilinmamatong.Views.tap;
import static com.aldatra.jilinmamatong.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.Screens;
import com.aldatra.jilinmamatong.TestServer;
import com.aldatra.jilinmamatong.Views;
import com.aldatra.jilinmamatong.tools.SPHelper;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** N13 searching the FAQ: live title filter, history chips, detail page. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Rule
    public final Screens screens = new Screens();

    @Before
    public void setUp() {
        // Makes the test server available before any screen asks it for the questions.
        TestServer.get();
    }

    /** Types the text (again, until the questions have arrived) and waits for the results shown. */
    private static void type(SearchActivity search, String text, String shown) {
        EditText edit = search.findViewById(R.id.edit_search);
        View results = search.findViewById(R.id.search_recycle);
        Views.await(() -> {
            // The text is set again on each failed poll, so a filter that ran before the questions
            // arrived is redone once they are there.
            if (text.contentEquals(edit.getText()) && texts(results).equals(shown)) {
                return true;
            }
            edit.setText(text);
            return false;
        });
    }

    @Test
    public void liveFilterAndDetail() {
        MainActivity main = screens.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class), MainActivity.class);
        Screens.click(main.getWindow().getDecorView(), R.id.layout_search);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), opened.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, opened).setup().get();

        type(search, "乘车码", "[乘车码如何使用？][乘车码提示“账户余额不足”怎么办？]");
        type(search, "退款", "[如何申请余额退款？]");
        // A text matching no title shows a single placeholder row instead of an empty list.
        type(search, "公交卡", "[暂无搜索结果]");
        ((EditText) search.findViewById(R.id.edit_search)).setText("");
        // An empty search text hides the results list altogether.
        assertEquals(View.GONE, search.findViewById(R.id.search_recycle).getVisibility());

        type(search, "注销", "[如何注销账户？]");
        tap(search.findViewById(R.id.search_recycle), "如何注销账户？");
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(CustomerDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("如何注销账户？", detail.getStringExtra("ques_title"));
        assertTrue(detail.getStringExtra("ques_content").startsWith("在“设置”中选择“注销账户”"));
        // Opening a result records the typed text, here as the only history entry.
        Views.await(() -> texts(search.findViewById(R.id.search_history_recycle)).equals("[注销]"));
    }

    @Test
    public void historyIsAppendedOnceInFirstSearchOrder() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The repeated 充值 is not added a second time; with the two texts recorded by opening
        // results, the history ends as three entries in the order first searched.
        for (String text : new String[]{"充值", "乘车码", "充值"}) {
            ((EditText) search.findViewById(R.id.edit_search)).setText(text);
            Screens.click(search.getWindow().getDecorView(), R.id.tv_search);
        }
        type(search, "密码", "[忘记登录密码怎么办？]");
        tap(search.findViewById(R.id.search_recycle), "忘记登录密码怎么办？");
        type(search, "乘车码", "[乘车码如何使用？][乘车码提示“账户余额不足”怎么办？]");
        tap(search.findViewById(R.id.search_recycle), "乘车码如何使用？");
        assertEquals(Arrays.asList("充值", "乘车码", "密码"), SPHelper.getObject("mamatong_search_history"));

        // the next search screen shows the chips in that order; a chip searches again
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        View chips = again.findViewById(R.id.search_history_recycle);
        Views.await(() -> texts(chips).equals("[充值][乘车码][密码]"));
        View results = again.findViewById(R.id.search_recycle);
        // The chip tap is repeated until its search shows the result, for the same reason as in
        // type; the chip also puts its text in the search box.
        Views.await(() -> {
            if (texts(results).equals("[忘记登录密码怎么办？]")) {
                return true;
            }
            tap(chips, "密码");
            return false;
        });
        assertEquals("密码", ((EditText) again.findViewById(R.id.edit_search)).getText().toString());

        // the bin clears the history once confirmed
        Screens.click(again.getWindow().getDecorView(), R.id.iv_delete);
        // The bin's confirming choice is the dialog's negative button; it empties both the chips
        // and the stored list.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Views.await(() -> texts(chips).isEmpty());
        assertEquals(Collections.emptyList(), SPHelper.getObject("mamatong_search_history"));
    }
}
