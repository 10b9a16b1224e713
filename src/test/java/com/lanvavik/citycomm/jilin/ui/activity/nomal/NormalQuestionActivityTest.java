/*
 * Opens the FAQ screen on its own and checks the title, that the expandable list holds eight
 * groups, and that clicking group 5 (the sixth question) expands it. It then checks that the
 * group's child 0 holds the answer text.
 */
package com.lanvavik.citycomm.jilin.ui.activity.nomal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.aldatra.jilinmamatong.Screens;
import com.lanvavik.citycomm.jilin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** O27 the FAQ: eight questions, a tap shows the answer. */
@RunWith(RobolectricTestRunner.class)
public class NormalQuestionActivityTest {

    @Rule
    public final Screens screens = new Screens();

    @Test
    public void questionOpensItsAnswer() {
        NormalQuestionActivity screen = screens.start(
                new Intent(RuntimeEnvironment.getApplication(), NormalQuestionActivity.class), NormalQuestionActivity.class);
        assertTrue(Screens.texts(screen.findViewById(R.id.title_common)).contains("[常见问题]"));
        ExpandableListView list = screen.findViewById(R.id.elv);
        ExpandableListAdapter questions = list.getExpandableListAdapter();
        assertEquals(8, questions.getGroupCount());
        // Group and child views are built from the adapter with no recycled view, separately from
        // what the list draws. The trailing space comes from how Screens.texts joins its pieces.
        assertEquals("[六、充值后能否提现？] ", Screens.texts(questions.getGroupView(5, false, null, list)));
        // performItemClick with the group's position and id goes through the list's own click
        // handling, which toggles expansion as a real tap would.
        list.performItemClick(questions.getGroupView(5, false, null, list), 5, questions.getGroupId(5));
        assertTrue(list.isGroupExpanded(5));
        assertEquals("[    开通码码通账户的用户的账户资金暂不支持退款以及暂不支持提现到微信、支付宝、银行卡等。] ",
                Screens.texts(questions.getChildView(5, 0, true, null, list)));
    }
}
