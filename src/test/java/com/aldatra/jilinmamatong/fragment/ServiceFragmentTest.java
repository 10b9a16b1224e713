/*
 * Opens the service tab after the home page has loaded, then checks the full group list and the
 * member's own buttons. In edit mode it adds one button from the full list and removes one from
 * the member's list. Leaving edit mode sends the new set to the test server, and the test waits
 * for it in the shared state. The home tab then shows the edited set followed by 更多.
 */
package com.aldatra.jilinmamatong.fragment;

import static com.aldatra.jilinmamatong.Views.item;
import static com.aldatra.jilinmamatong.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.Screens;
import com.aldatra.jilinmamatong.TestServer;
import com.aldatra.jilinmamatong.Views;
import com.aldatra.jilinmamatong.activity.MainActivity;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import replacement.State;

/** N4 service tab: all groups, editing "my" buttons, and the home page following the edit. */
@RunWith(RobolectricTestRunner.class)
public class ServiceFragmentTest {

    @Rule
    public final Screens screens = new Screens();

    /** Taps a badge (add or delete) of the button with the title inside the list. */
    private static void badge(View list, String title, int badge) {
        // The badge is searched inside the row with this title, so add and delete views of other
        // rows cannot be hit; the await lets the click's effects run before the next check.
        item(list, title).findViewById(badge).performClick();
        Views.await(() -> true);
    }

    @Test
    public void editMyButtonsAndHomeFollows() {
        TestServer.get();
        TestServer.loggedIn("13900000311");
        MainActivity main = HomeFragmentTest.home(screens, "[出行资讯]");
        main.findViewById(R.id.tb_layout2).performClick();
        View service = Views.visible(main);
        View all = service.findViewById(R.id.main_recycleview), mine = service.findViewById(R.id.my_recycle);
        Views.await(() -> texts(all).contains("[生活服务]") && texts(mine).contains("[出行资讯]"));
        assertTrue(texts(all), texts(all).startsWith("[乘车服务][乘车码][刷脸乘车][公交][乘车指南][账户服务]"));
        // The member's list starts with its "[我的]" header, which is removed so only the buttons
        // are compared.
        assertEquals("[充值][乘车码][碳积分][出行资讯]", texts(mine).replace("[我的]", ""));

        TextView edit = service.findViewById(R.id.tv_add_service);
        assertEquals("编辑", edit.getText().toString());
        Screens.click(service, R.id.tv_add_service);
        assertEquals("完成", edit.getText().toString());
        badge(all, "刷脸乘车", R.id.layout_add);
        badge(mine, "碳积分", R.id.layout_delete);
        // The added button goes to the end of the list, and the removed one leaves no gap.
        assertEquals("[充值][乘车码][出行资讯][刷脸乘车]", texts(mine).replace("[我的]", ""));
        Screens.click(service, R.id.tv_add_service);
        assertEquals("编辑", edit.getText().toString());

        State state = TestServer.get().state();
        // The save is asynchronous and follows leaving edit mode, so the server state is polled
        // under its lock until it holds the new ids in order.
        Views.await(() -> {
            synchronized (state) {
                return Arrays.asList("1", "2", "7", "9").equals(state.memberByPhone("13900000311").myButtons);
            }
        });
        // back on the home tab, my buttons are the edited ones
        main.findViewById(R.id.tb_layout1).performClick();
        View home = Views.visible(main);
        Views.await(() -> texts(home).contains("[充值][乘车码][出行资讯][刷脸乘车][更多]"));
        assertFalse(texts(home).contains("[碳积分]"));
    }
}
