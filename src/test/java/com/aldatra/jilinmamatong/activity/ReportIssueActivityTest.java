/*
 * Submits feedback with two picked photos. The profile tab's fifth row opens the report screen,
 * two issue types are ticked and two album photos are added. Submission is tried first with too
 * short a text, then with a long enough one. Each submit uploads the photos through runUpload
 * before the text is judged, and the final checks read the newest feedback entry from the server
 * state.
 */
package com.aldatra.jilinmamatong.activity;

import static com.aldatra.jilinmamatong.Screens.await;
import static com.aldatra.jilinmamatong.Screens.awaitToast;
import static com.aldatra.jilinmamatong.Screens.click;
import static com.aldatra.jilinmamatong.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.Screens;
import com.aldatra.jilinmamatong.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.Color;

import replacement.State;

/** N20 feedback with photos. */
@RunWith(RobolectricTestRunner.class)
public class ReportIssueActivityTest {

    @Rule
    public final Screens screens = new Screens();

    @Test
    public void feedbackWithTwoPhotos() throws Exception {
        TestServer.loggedIn("13800002001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = screens.profileTab();
        View profile = main.getSupportFragmentManager().findFragmentByTag("UserProfileFragment").getView();
        // Row 4 of the profile list is the feedback entry.
        row((RecyclerView) profile.findViewById(R.id.recycleview), 4).performClick();
        ReportIssueActivity report = screens.follow(ReportIssueActivity.class);
        View root = report.getWindow().getDecorView();

        RecyclerView types = report.findViewById(R.id.issue_recycleview);
        // The issue types come from the server; all six are awaited before any is ticked.
        await(() -> types.getAdapter().getItemCount() == 6);
        click(row(types, 1), R.id.issue_checkbox);
        click(row(types, 4), R.id.issue_checkbox);

        click(row((RecyclerView) report.findViewById(R.id.recycleview), 0), R.id.layout_add_photo);
        Screens.chooseInPicker(R.id.tv_photo);
        screens.pickWithPhotoHelper(report, Screens.photo("bus.jpg", Color.RED), Screens.photo("ticket.jpg", Color.GREEN));
        // 2/4 counts two photos out of at most four, and it shows only once both picked files have
        // been taken in.
        await(() -> "2/4".equals(Screens.text(report, R.id.tv_image_count)));

        // too short a text is refused after the upload; the photos and the add slot stay
        Screens.type(root, R.id.edit_issue_detail_content, "余额没到账");
        click(root, R.id.btn_submit);
        screens.runUpload();
        awaitToast("请输入不少于10个文字的意见内容");
        RecyclerView photos = report.findViewById(R.id.recycleview);
        // Two photos plus the add slot, which stays at position 2 because fewer than four photos
        // are attached.
        assertEquals(3, photos.getAdapter().getItemCount());
        assertTrue(row(photos, 2).findViewById(R.id.layout_add_photo).isShown());

        Screens.type(root, R.id.edit_issue_detail_content, "充值后余额没有及时到账，请帮忙查看一下");
        click(root, R.id.btn_submit);
        screens.runUpload();
        awaitToast("反馈提交成功");
        assertTrue(report.isFinishing());
        State state = TestServer.get().state();
        synchronized (state) {
            State.Feedback feedback = state.feedback.get(state.feedback.size() - 1);
            // The rows ticked at positions 1 and 4 are expected to be sent as the ids 2,5.
            assertEquals("2,5", feedback.adviseid);
            assertEquals("13800002001", feedback.phone);
            String[] pictures = feedback.picurl.split(",");
            assertEquals(2, pictures.length);
            // Both addresses must be images the server received in this run's uploads.
            assertTrue(state.isUploadedImage(pictures[0]) && state.isUploadedImage(pictures[1]));
        }
    }
}
