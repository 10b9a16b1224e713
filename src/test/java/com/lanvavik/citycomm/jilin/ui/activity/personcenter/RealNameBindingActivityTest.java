/*
 * Binds a name and ID number from the Me tab and checks that the server recorded certification
 * level 1 and the name. It then opens the same screen again, where the query shows masked values
 * and the bind button is GONE.
 */
package com.lanvavik.citycomm.jilin.ui.activity.personcenter;

import static com.aldatra.jilinmamatong.Screens.await;
import static com.aldatra.jilinmamatong.Screens.text;
import static com.aldatra.jilinmamatong.Screens.type;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.aldatra.jilinmamatong.Screens;
import com.aldatra.jilinmamatong.TestServer;
import com.lanvavik.citycomm.jilin.OldApp;
import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.ui.activity.nomal.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import replacement.State;

/** O11 real-name binding from the Me tab: bind (opertype 1), then the query (opertype 0) shows it masked. */
@RunWith(RobolectricTestRunner.class)
public class RealNameBindingActivityTest {

    @Rule
    public final Screens screens = new Screens();

    @Test
    public void bindsAndShowsTheBindingMasked() {
        OldApp.loggedIn("13700801101");
        MainActivity main = OldApp.main(screens);
        View me = OldApp.meTab(main);
        me.findViewById(R.id.ll_realname).performClick();
        RealNameBindingActivity bind = screens.follow(RealNameBindingActivity.class);
        type(bind.getWindow().getDecorView(), R.id.et_realname, "张三");
        type(bind.getWindow().getDecorView(), R.id.et_idno, "220202198803030010");
        bind.findViewById(R.id.btn_binding).performClick();
        // The screen finishes only after the server accepts the binding, so the state read next
        // already holds it.
        await(bind::isFinishing);
        State state = TestServer.get().state();
        synchronized (state) {
            State.Member m = state.memberByPhone("13700801101");
            assertEquals("1", m.certlevel);
            assertEquals("张三", m.name);
        }

        // Returning to the main screen and opening the entry again makes the screen query the
        // existing binding instead of offering a new one.
        screens.back(main);
        me.findViewById(R.id.ll_realname).performClick();
        RealNameBindingActivity shown = screens.follow(RealNameBindingActivity.class);
        // The masks keep the name's first character and hide the ID's last four digits:
        // 220202198803030010 becomes 22020219880303****.
        await(() -> text(shown, R.id.et_realname).equals("张*"));
        assertEquals("22020219880303****", text(shown, R.id.et_idno));
        assertEquals(View.GONE, shown.findViewById(R.id.btn_binding).getVisibility());
    }
}
