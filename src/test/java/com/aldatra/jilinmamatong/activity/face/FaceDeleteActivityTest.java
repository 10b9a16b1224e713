/*
 * Tests the face deletion screen, reached from the face list of a certified member who has a
 * registered face. `openDelete` seeds that face, opens the list, confirms the delete entry and
 * follows into the screen. The first test checks the prefilled fields, requests and types the SMS
 * code, and deletes. It then checks the result popup, the removed server record and that the
 * screen finishes. The second test checks that a wrong name and a wrong ID are rejected with
 * toasts, with no code sent and the face kept.
 */
package com.aldatra.jilinmamatong.activity.face;

import static com.aldatra.jilinmamatong.Screens.await;
import static com.aldatra.jilinmamatong.Screens.awaitToast;
import static com.aldatra.jilinmamatong.Screens.click;
import static com.aldatra.jilinmamatong.Screens.text;
import static com.aldatra.jilinmamatong.Screens.type;
import static com.aldatra.jilinmamatong.activity.face.FaceListActivityTest.IDNO;
import static com.aldatra.jilinmamatong.activity.face.FaceListActivityTest.NAME;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.Screens;
import com.aldatra.jilinmamatong.TestServer;
import com.aldatra.jilinmamatong.entity.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import replacement.State;

/** N30 deleting the face after the SMS code; refused while the name or ID differs from the record. */
@RunWith(RobolectricTestRunner.class)
public class FaceDeleteActivityTest {

    @Rule
    public final Screens screens = new Screens();

    /** My face record, then 注销人脸 and its confirmation. */
    private FaceDeleteActivity openDelete(User user) throws Exception {
        // The face is seeded before the list opens, so the list shows the record with its delete
        // entry.
        FaceListActivityTest.registeredFace(user);
        FaceListActivity list = FaceListActivityTest.openList(screens);
        click(list.getWindow().getDecorView(), R.id.layout_face_delete);
        // Confirms the dialog shown for 注销人脸.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return screens.follow(FaceDeleteActivity.class);
    }

    private static boolean hasFace(User user) {
        State state = TestServer.get().state();
        synchronized (state) {
            // Deletion removes the entry keyed by the card number, so `containsKey` tells whether
            // a face remains.
            return state.faces.containsKey(user.getCardno());
        }
    }

    @Test
    public void deleteWithTheSmsCode() throws Exception {
        User user = FaceListActivityTest.certified("13800006301");
        FaceDeleteActivity delete = openDelete(user);
        View root = delete.getWindow().getDecorView();
        assertEquals("人脸注销", text(delete, R.id.tv_title));
        assertEquals(user.getMobilephone(), text(delete, R.id.et_mobile));
        assertEquals(NAME, text(delete, R.id.ed_name));
        assertEquals(IDNO, text(delete, R.id.ed_idno));
        click(root, R.id.tv_code);
        // The countdown text shows that the code request succeeded.
        await(() -> text(delete, R.id.tv_code).endsWith("秒后重发"));
        // The code comes from the test server's SMS record for this phone.
        type(root, R.id.et_code, TestServer.get().sms().lastCode(user.getMobilephone()));
        click(root, R.id.btn_delete);
        // The result dialog is told apart from others by its `tv_face_status` view.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_face_status) != null);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("注销成功", ((TextView) popup.findViewById(R.id.tv_face_status)).getText().toString());
        assertFalse(hasFace(user));
        popup.findViewById(R.id.btn_face_status).performClick();
        // After a successful deletion the popup's button finishes the screen.
        assertTrue(delete.isFinishing());
    }

    @Test
    public void refusedWhenNameOrIdDiffers() throws Exception {
        User user = FaceListActivityTest.certified("13800006302");
        FaceDeleteActivity delete = openDelete(user);
        View root = delete.getWindow().getDecorView();
        // 李四 differs from `NAME`, so the name check fails.
        type(root, R.id.ed_name, "李四");
        click(root, R.id.tv_code);
        // The name is already checked when the code is requested.
        awaitToast("姓名填写错误");
        type(root, R.id.ed_name, NAME);
        // This ID differs from `IDNO` only in its last digits, 0020 against 0012.
        type(root, R.id.ed_idno, "220202199001010020");
        click(root, R.id.btn_delete);
        // The ID is checked when deleting.
        awaitToast("身份证号码填写错误");
        // nothing reached the server: no code was sent, the face stays
        assertNull(TestServer.get().sms().lastCode(user.getMobilephone()));
        assertTrue(hasFace(user));
    }
}
