/*
 * Runs the face screens against the test server's face and SMS state. Before each test, camera and
 * storage permissions are granted. Helpers seed a certified member and, where needed, a reviewed
 * face. Tests then walk from the face settings hub or the face list into the add, update, remove,
 * line-opening and ride-record screens. Each test asserts both what the screens show and what
 * changed in the server state. Taking a photo answers two started activities in turn, the camera
 * and then the crop, so takePhoto must follow the click that starts them.
 */
package com.lanvavik.citycomm.jilin.ui.activity.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.aldatra.jilinmamatong.AdminCalls;
import com.aldatra.jilinmamatong.Screens;
import com.aldatra.jilinmamatong.TestServer;
import com.aldatra.jilinmamatong.Views;
import com.lanvavik.citycomm.jilin.OldApp;
import com.lanvavik.citycomm.jilin.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.Color;
import java.nio.file.Files;
import java.util.Base64;

import replacement.State;

/** O29 the face screens, on the old protocol's face state. */
@RunWith(RobolectricTestRunner.class)
public class FaceScreensTest {

    private static final String NAME = "张三", IDNO = "11010519491231002X";

    @Rule
    public final Screens screens = new Screens();

    @Before
    public void camera() {
        // Granting these up front keeps photo taking from stopping at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** A logged-in member with the real-name certification that FaceAdd needs. */
    private static String certified(String phone) {
        String cardno = OldApp.loggedIn(phone);
        State state = TestServer.get().state();
        synchronized (state) {
            State.Member member = state.memberByPhone(phone);
            member.name = NAME;
            member.idno = IDNO;
            // Certification level "1" is what adding a face needs; a member without it would be
            // refused.
            member.certlevel = "1";
        }
        return cardno;
    }

    /** A face already registered and reviewed. */
    private static State.Face face(String cardno) throws Exception {
        State.Face face = new State.Face();
        face.personname = NAME;
        face.personid = IDNO;
        // Stores a generated grey picture as Base64, so a later update can be seen as a changed
        // image.
        face.image = Base64.getEncoder().encodeToString(Files.readAllBytes(Screens.photo("old.jpg", Color.GRAY).toPath()));
        // Status "5" is a reviewed face, which the list shows as in effect.
        face.status = "5";
        face.entrytime = "20240301093000";
        State state = TestServer.get().state();
        synchronized (state) {
            // Faces are keyed by card number, which is also how the tests look them up afterwards.
            state.faces.put(cardno, face);
        }
        return face;
    }

    private <T extends Activity> T open(Class<T> type) {
        return screens.start(new Intent(RuntimeEnvironment.getApplication(), type), type);
    }

    private static void click(Activity screen, int id) {
        Screens.click(screen.getWindow().getDecorView(), id);
        // Drains the main looper after each click so the follow-up screen or dialog exists before
        // the next step.
        Screens.idle();
    }

    private static void type(Activity screen, int id, String text) {
        Screens.type(screen.getWindow().getDecorView(), id, text);
    }

    /** The camera takes the picture and the crop app crops it (TakePhoto). */
    private static void takePhoto(AddFaceActivity add) throws Exception {
        click(add, R.id.tv_ageintake);
        // The first started activity is the camera, answered with an orange picture.
        Screens.answerWithPicture(add, Screens.nextStarted(add), Screens.photo("face.jpg", Color.ORANGE));
        // The second is the crop step, answered with the cropped picture.
        Screens.answerWithPicture(add, Screens.nextStarted(add), Screens.photo("face_crop.jpg", Color.PINK));
    }

    @Test
    public void addFace() throws Exception {
        String cardno = certified("13700900051");
        FaceSettingActivity hub = open(FaceSettingActivity.class);
        click(hub, R.id.ll_bt1);
        FaceListActivity list = screens.follow(FaceListActivity.class);
        // With no face stored, the list shows its empty panel.
        Views.await(() -> list.findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE);
        click(list, R.id.tv_addface);
        AddFaceActivity add = screens.follow(AddFaceActivity.class);
        assertEquals("人脸添加", Screens.text(add, R.id.common_title_name));
        takePhoto(add);
        type(add, R.id.et_name, NAME);
        type(add, R.id.et_idno, IDNO);
        ((CheckBox) add.findViewById(R.id.cb_xy)).setChecked(true);
        click(add, R.id.tv_submit);
        Screens.awaitToast("添加人脸成功");
        // The add screen closes on success, and returning to the list reloads it.
        assertTrue(add.isFinishing());
        screens.back(list);
        Views.await(() -> NAME.equals(Screens.text(list, R.id.tv_name)));
        assertEquals("未审核", Screens.text(list, R.id.tv_facestatus));
        // A new face is stored with status "2", shown as not yet reviewed.
        assertEquals("2", TestServer.get().state().faces.get(cardno).status);
    }

    @Test
    public void updateFaceWithSmsCode() throws Exception {
        String cardno = certified("13700900052");
        String oldImage = face(cardno).image;
        FaceListActivity list = open(FaceListActivity.class);
        Views.await(() -> "已生效".equals(Screens.text(list, R.id.tv_facestatus)));
        // The entry time 20240301093000 is shown as "2024-03-01 09:30:00".
        assertEquals("2024-03-01 09:30:00", Screens.text(list, R.id.tv_time));
        click(list, R.id.ll_update);
        AddFaceActivity add = screens.follow(AddFaceActivity.class);
        assertEquals("人脸更新", Screens.text(add, R.id.common_title_name));
        // The update screen loads the member's phone number, so the test waits for it before going
        // on.
        Views.await(() -> "13700900052".equals(Screens.text(add, R.id.et_mobile)));
        assertEquals(IDNO, Screens.text(add, R.id.et_idno));
        click(add, R.id.tv_code);
        // Sending the code starts a countdown on the button.
        Views.await(() -> Screens.text(add, R.id.tv_code).endsWith("秒后重发"));
        takePhoto(add);
        // The code is taken from the server's SMS log for this phone.
        type(add, R.id.et_code, TestServer.get().sms().lastCode("13700900052"));
        ((CheckBox) add.findViewById(R.id.cb_xy)).setChecked(true);
        click(add, R.id.tv_submit);
        Screens.awaitToast("更新人脸成功");
        screens.back(list);
        Views.await(() -> "未审核".equals(Screens.text(list, R.id.tv_facestatus)));
        // The update replaces the stored image, which was the grey one from face().
        assertNotEquals(oldImage, TestServer.get().state().faces.get(cardno).image);
    }

    @Test
    public void removeFace() throws Exception {
        String cardno = certified("13700900053");
        face(cardno);
        FaceListActivity list = open(FaceListActivity.class);
        Views.await(() -> NAME.equals(Screens.text(list, R.id.tv_name)));
        click(list, R.id.ll_remove);
        FaceMoveActivity move = screens.follow(FaceMoveActivity.class);
        type(move, R.id.ed_name, NAME);
        // An ID number that differs from the stored one only in its last character is refused with
        // a toast.
        type(move, R.id.ed_idno, "110105194912310021");
        type(move, R.id.et_mobile, "13700900053");
        click(move, R.id.tv_code);
        assertEquals("身份证号码填写错误", Screens.toast());
        type(move, R.id.ed_idno, IDNO);
        click(move, R.id.tv_code);
        // The code button turns disabled once the code is sent.
        Views.await(() -> !move.findViewById(R.id.tv_code).isEnabled());
        type(move, R.id.et_code, TestServer.get().sms().lastCode("13700900053"));
        click(move, R.id.tv_next);
        Screens.awaitToast("注销人脸成功");
        assertTrue(move.isFinishing());
        // Removal deletes the server's face entry for the card.
        assertFalse(TestServer.get().state().faces.containsKey(cardno));
        screens.back(list);
        Views.await(() -> list.findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE);
    }

    @Test
    public void openLineForFaceRides() {
        String cardno = certified("13700900054");
        FaceSettingActivity hub = open(FaceSettingActivity.class);
        click(hub, R.id.ll_bt2);
        BusLineOpenActivity lines = screens.follow(BusLineOpenActivity.class);
        RecyclerView rows = lines.findViewById(R.id.rv_list);
        // The server offers 5 lines; the first is not yet opened.
        Views.await(() -> rows.getAdapter().getItemCount() == 5);
        assertEquals("[1路][未开通]", Views.texts(Screens.row(rows, 0)));
        Screens.row(rows, 0).findViewById(R.id.tv_type).performClick();
        Screens.idle();
        View ask = OldApp.dialog(lines);
        assertNotNull(Views.find(ask, "确定要开通“1路”公交乘车线路吗？"));
        ask.findViewById(R.id.tv_ok).performClick();
        // Waits for the result dialog, which replaces the confirmation dialog.
        Views.await(() -> OldApp.dialog(lines) != null && OldApp.dialog(lines) != ask);
        View result = OldApp.dialog(lines);
        assertTrue(Views.texts(result).contains("[开通成功][开通人脸乘车成功]"));
        // The opened line is recorded under the member's card number.
        assertTrue(TestServer.get().state().faceLines.get(cardno).contains("1"));
        result.findViewById(R.id.tv_ok).performClick();
        Views.await(() -> "[1路][已开通]".equals(Views.texts(Screens.row(rows, 0))));
    }

    @Test
    public void faceRideRecords() {
        String cardno = certified("13700900055");
        // A top-up of 1000 covers both rides.
        AdminCalls.topUp("13700900055", 1000);
        // Only this ride is a face ride; its transaction id comes from the admin reply's data
        // object.
        String txnid = AdminCalls.post("ride?cardno=" + cardno + "&amt=150&mode=face").getJSONObject("data").getString("txnid");
        // An ordinary ride, which the face record list must leave out.
        AdminCalls.post("ride?cardno=" + cardno + "&amt=200");
        FaceSettingActivity hub = open(FaceSettingActivity.class);
        click(hub, R.id.ll_bt3);
        FaceOrderListActivity records = screens.follow(FaceOrderListActivity.class);
        RecyclerView rows = records.findViewById(R.id.rv_list);
        Views.await(() -> rows.getAdapter().getItemCount() == 1);
        String shown = Views.texts(Screens.row(rows, 0));
        assertTrue(shown, shown.startsWith("[订单号：" + txnid + "]"));
        // 150 hundredths are shown as ¥1.50.
        assertTrue(shown, shown.contains("[¥1.50]"));
        assertEquals(View.GONE, records.findViewById(R.id.ll_nodata).getVisibility());
        // the detail screen, which nothing opens, is its layout only
        assertTrue(Views.texts(open(FaceOrderListDetailsActivity.class).getWindow().getDecorView()).contains("[订单号][- -]"));
    }
}
