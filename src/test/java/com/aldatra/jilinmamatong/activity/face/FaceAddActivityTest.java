/*
 * Tests the face add screen in its add and update modes. `takePhoto` taps the photo button,
 * answers the camera and crop intents with generated images, and waits until the shown drawable is
 * replaced. `submit` ticks the agreement, taps bind and returns the result popup text as
 * "title：detail". The first test adds a face for a certified member from the face list, goes back,
 * confirms an update, gets an SMS code and submits a new photo. The second test checks that the
 * list refuses an uncertified member. It then opens the screen directly and checks that the server
 * refuses twice and stores no face.
 */
package com.aldatra.jilinmamatong.activity.face;

import static com.aldatra.jilinmamatong.Screens.await;
import static com.aldatra.jilinmamatong.Screens.click;
import static com.aldatra.jilinmamatong.Screens.text;
import static com.aldatra.jilinmamatong.activity.face.FaceListActivityTest.IDNO;
import static com.aldatra.jilinmamatong.activity.face.FaceListActivityTest.NAME;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.Screens;
import com.aldatra.jilinmamatong.TestServer;
import com.aldatra.jilinmamatong.entity.User;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.awt.Color;

import replacement.State;

/** N29 adding a face and updating it; adding is refused without the certification. */
@RunWith(RobolectricTestRunner.class)
public class FaceAddActivityTest {

    @Rule
    public final Screens screens = new Screens();

    @Before
    public void cameraAllowed() {
        // Runs before each test so that the camera path is not stopped by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** 点击拍照: the camera takes the picture, the crop app crops it, and the compressed photo shows. */
    private static void takePhoto(FaceAddActivity screen, Color colour) throws Exception {
        ImageView shown = screen.findViewById(R.id.iv_face_image);
        // Kept for a reference comparison: the final wait ends only once a different `Drawable`
        // object is shown.
        Drawable before = shown.getDrawable();
        click(screen.getWindow().getDecorView(), R.id.tv_ageintake);
        // The camera intent is started asynchronously, so it is awaited before being answered.
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Screens.answerWithPicture(screen, Screens.nextStarted(screen), Screens.photo("camera.jpg", colour));
        // Answering the camera picture makes the screen start the crop app next.
        Intent crop = Screens.nextStarted(screen);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Screens.answerWithPicture(screen, crop, Screens.photo("crop.jpg", colour));
        await(() -> shown.getDrawable() != before);
    }

    /** Agrees to the face agreement, submits, and answers the text of the result popup. */
    private static String submit(FaceAddActivity screen) {
        View root = screen.getWindow().getDecorView();
        ((CheckBox) root.findViewById(R.id.cb_xy)).setChecked(true);
        click(root, R.id.btn_bind);
        // The condition requires `tv_face_status`, so a dialog without that view does not end the
        // wait.
        await(() -> {
            Dialog shown = ShadowDialog.getLatestDialog();
            return shown != null && shown.isShowing() && shown.findViewById(R.id.tv_face_status) != null;
        });
        Dialog popup = ShadowDialog.getLatestDialog();
        // For example, "绑定成功" + "：" + "恭喜您，人脸绑定成功" gives the string expected after the first
        // submit.
        return ((TextView) popup.findViewById(R.id.tv_face_status)).getText() + "："
                + ((TextView) popup.findViewById(R.id.tv_face_status_detail)).getText();
    }

    /**
     * Returns the server's face record keyed by the member's card number, or null when there is
     * none.
     */
    private static State.Face face(User user) {
        State state = TestServer.get().state();
        synchronized (state) {
            return state.faces.get(user.getCardno());
        }
    }

    @Test
    public void addThenUpdateAFace() throws Exception {
        User user = FaceListActivityTest.certified("13800006201");
        FaceListActivity list = FaceListActivityTest.openList(screens);
        click(list.getWindow().getDecorView(), R.id.btn_add_face);
        FaceAddActivity add = screens.follow(FaceAddActivity.class);
        assertEquals("人脸添加", text(add, R.id.tv_title));
        // `ll_updata` stays hidden when adding; the update screen later shows the mobile and SMS
        // code fields.
        assertEquals(View.GONE, add.findViewById(R.id.ll_updata).getVisibility());
        // name and ID come from the certification
        assertEquals(NAME, text(add, R.id.et_name));
        assertEquals(IDNO, text(add, R.id.et_idno));
        takePhoto(add, Color.PINK);
        assertEquals("绑定成功：恭喜您，人脸绑定成功", submit(add));
        // Status "2" is the one the list shows as 未审核, as checked after going back.
        assertEquals("2", face(user).status);
        // Stored so the update can be shown to have replaced the image.
        String added = face(user).image;
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_face_status).performClick();
        // On success the popup's button finishes the add screen.
        assertTrue(add.isFinishing());

        screens.back(list);
        await(() -> "未审核".equals(text(list, R.id.tv_face_status)));
        click(list.getWindow().getDecorView(), R.id.layout_face_update);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The confirmation names the certified name `NAME`, 张三.
        assertEquals("确认更新张三的相关信息？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        FaceAddActivity update = screens.follow(FaceAddActivity.class);
        assertEquals("人脸更新", text(update, R.id.tv_title));
        assertEquals(user.getMobilephone(), text(update, R.id.et_mobile));
        // In update mode the certified name cannot be edited.
        assertFalse(update.findViewById(R.id.et_name).isFocusable());
        takePhoto(update, Color.GREEN);
        click(update.getWindow().getDecorView(), R.id.tv_code);
        // The countdown text shows that the code request was accepted.
        await(() -> text(update, R.id.tv_code).endsWith("秒后重发"));
        ((TextView) update.findViewById(R.id.et_code)).setText(TestServer.get().sms().lastCode(user.getMobilephone()));
        assertEquals("更新成功：恭喜您，人脸信息更新成功", submit(update));
        // The update must store a new image, not keep the first one.
        assertNotEquals(added, face(user).image);
    }

    @Test
    public void addRefusedWithoutCertification() throws Exception {
        User user = FaceListActivityTest.certified("13800006202");
        // Only the app-side member is made uncertified here; the server still has certlevel "1"
        // until changed below.
        user.getUserMember().setCertlevel("0");
        FaceListActivity list = FaceListActivityTest.openList(screens);
        click(list.getWindow().getDecorView(), R.id.btn_add_face);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("尚未进行实名认证，需实名认证后添加人脸数据", shadowOf(prompt).getMessage().toString());
        // The list refuses with a prompt and starts no activity.
        assertNull(shadowOf(list).peekNextStartedActivity());

        // the server refuses too: without the certification, and with another name than certified
        FaceAddActivity add = screens.start(new Intent(list, FaceAddActivity.class).putExtra("open_type", 1), FaceAddActivity.class);
        takePhoto(add, Color.PINK);
        State state = TestServer.get().state();
        synchronized (state) {
            // The server is made uncertified only after the photo is taken, just before
            // submitting.
            state.memberByPhone(user.getMobilephone()).certlevel = "0";
        }
        assertEquals("绑定失败：请先完成实名认证", submit(add));
        synchronized (state) {
            // Restored, so the next refusal comes only from the name mismatch.
            state.memberByPhone(user.getMobilephone()).certlevel = "1";
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_face_status).performClick();
        // After a failure the popup's button leaves the screen open for another attempt.
        assertFalse(add.isFinishing());
        ((TextView) add.findViewById(R.id.et_name)).setText("李四");
        assertEquals("绑定失败：姓名或身份证号与实名信息不符", submit(add));
        // Neither refused attempt left a face on the server.
        assertNull(face(user));
    }
}
