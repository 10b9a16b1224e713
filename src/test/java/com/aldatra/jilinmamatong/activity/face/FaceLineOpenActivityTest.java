package com.aldatra.jilinmamatong.activity.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.Screens;
import com.aldatra.jilinmamatong.TestServer;
import com.aldatra.jilinmamatong.entity.User;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Set;
import java.util.function.BooleanSupplier;

import replacement.State;

/** N31 opening and closing a bus line for face boarding. */
@RunWith(RobolectricTestRunner.class)
public class FaceLineOpenActivityTest {

    @Rule
    public final Screens screens = new Screens();

    /** Runs the main looper and its clock (the refresh animations) until the condition holds. */
    private static void await(BooleanSupplier condition) {
        TestServer.await(() -> {
            // Each poll idles the main looper for 100 ms of clock time, so time-driven refresh
            // states move on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** The button of the line's row. */
    private static TextView button(RecyclerView lines, int position) {
        return Screens.row(lines, position).findViewById(R.id.tv_type);
    }

    /** Taps the row's button, confirms, and answers the title of the result popup. */
    private static String toggle(RecyclerView lines, int position) {
        button(lines, position).performClick();
        // The confirmation dialog is taken right after the click as the latest dialog.
        Dialog confirm = ShadowDialog.getLatestDialog();
        String question = ((TextView) confirm.findViewById(R.id.txt_msg)).getText().toString();
        confirm.findViewById(R.id.btn_pos).performClick();
        await(() -> {
            Dialog shown = ShadowDialog.getLatestDialog();
            // No null check is needed here, since the confirmation dialog already exists;
            // `tv_face_status` tells the result popup apart from it.
            return shown.isShowing() && shown.findViewById(R.id.tv_face_status) != null;
        });
        Dialog popup = ShadowDialog.getLatestDialog();
        String title = ((TextView) popup.findViewById(R.id.tv_face_status)).getText().toString();
        popup.findViewById(R.id.btn_face_status).performClick();
        // For example, "确定要开通“3路”公交乘车线路吗？" followed by "开通成功".
        return question + title;
    }

    private static Set<String> opened(User user) {
        State state = TestServer.get().state();
        synchronized (state) {
            // Copied under the lock so callers get a fixed snapshot; a card with no entry gives an
            // empty set.
            return Set.copyOf(state.faceLines.getOrDefault(user.getCardno(), Set.of()));
        }
    }

    @Test
    public void openAndCloseALine() {
        User user = TestServer.loggedIn("13800006401");
        FaceLineOpenActivity screen = screens.start(new Intent(RuntimeEnvironment.getApplication(), FaceLineOpenActivity.class),
                FaceLineOpenActivity.class);
        RecyclerView lines = screen.findViewById(R.id.recycle_view);
        SmartRefreshLayout refresh = screen.findViewById(R.id.refresh_layout);
        // Five lines are expected, and the refresh must have returned to `None`.
        await(() -> lines.getAdapter().getItemCount() == 5 && refresh.getState() == RefreshState.None);
        assertEquals("线路开通", Screens.text(screen, R.id.tv_title));
        assertEquals("3路", ((TextView) Screens.row(lines, 1).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("立即开通", button(lines, 1).getText().toString());

        assertEquals("确定要开通“3路”公交乘车线路吗？开通成功", toggle(lines, 1));
        // The server stores the line as "3", while the row shows "3路".
        assertEquals(Set.of("3"), opened(user));
        // The button label changes only after the list reloads, so the wait also requires the
        // refresh to be idle.
        await(() -> "已经开通".contentEquals(button(lines, 1).getText()) && refresh.getState() == RefreshState.None);

        assertEquals("确定要关闭“3路”公交乘车线路吗？关闭成功", toggle(lines, 1));
        assertTrue(opened(user).isEmpty());
        // Closing the line brings the label back to 立即开通.
        await(() -> "立即开通".contentEquals(button(lines, 1).getText()));
    }
}
