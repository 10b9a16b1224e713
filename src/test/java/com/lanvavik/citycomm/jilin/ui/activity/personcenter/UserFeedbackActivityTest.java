/*
 * Opens the feedback screen on its own and taps submit three times: with empty text, with a
 * three-character text and with a longer one, reading the toast after each. Only the last tap
 * finishes the screen.
 */
package com.lanvavik.citycomm.jilin.ui.activity.personcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.aldatra.jilinmamatong.Screens;
import com.lanvavik.citycomm.jilin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** O14 feedback, as the screen does it: checks and toasts, nothing is sent. */
@RunWith(RobolectricTestRunner.class)
public class UserFeedbackActivityTest {

    @Rule
    public final Screens screens = new Screens();

    /** The button ignores a second tap within the same frame (ButterKnife's debouncing). */
    private static void submit(View root) {
        // Idling after the click moves past the current frame, so the next submit is not swallowed
        // as a second tap, and any toast is posted before it is read.
        Screens.click(root, R.id.btn_feedback);
        Screens.idle();
    }

    @Test
    public void checksTheTextAndSaysSubmitted() {
        UserFeedbackActivity screen = screens.start(
                new Intent(RuntimeEnvironment.getApplication(), UserFeedbackActivity.class), UserFeedbackActivity.class);
        View root = screen.getWindow().getDecorView();
        submit(root);
        assertEquals("请填写反馈内容", Screens.toast());
        // Three characters is rejected as too short, while the eight-character text below passes.
        // The exact minimum lies between them and is not pinned down here.
        Screens.type(root, R.id.et_feedback, "太慢了");
        submit(root);
        assertEquals("反馈内容过短", Screens.toast());
        assertFalse(screen.isFinishing());
        Screens.type(root, R.id.et_feedback, "乘车码打开太慢了");
        submit(root);
        assertEquals("反馈已提交", Screens.toast());
        assertTrue(screen.isFinishing());
    }
}
