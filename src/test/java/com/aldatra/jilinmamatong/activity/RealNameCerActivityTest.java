/*
 * Drives the real-name certification screens end to end against the test server. openCertification
 * logs a member in, opens the profile tab and follows its first row to whichever screen that
 * member's certification level leads to. The first test attaches a camera photo and an album
 * photo, and sees the submission fail while no ID reading is registered. It then uses the Uploads
 * subscriber to learn the front photo's address, registers a reading for it with idCardReads and
 * submits again. The second test seeds an already certified member into the server state under its
 * lock and cancels the certification.
 */
package com.aldatra.jilinmamatong.activity;

import static com.aldatra.jilinmamatong.Screens.await;
import static com.aldatra.jilinmamatong.Screens.awaitToast;
import static com.aldatra.jilinmamatong.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldatra.jilinmamatong.JieApplication;
import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.Screens;
import com.aldatra.jilinmamatong.TestServer;
import com.aldatra.jilinmamatong.entity.Photo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.Color;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import replacement.State;

/** N15 real-name certification with two ID-card photos, N16 view and cancel it. */
@RunWith(RobolectricTestRunner.class)
public class RealNameCerActivityTest {

    @Rule
    public final Screens screens = new Screens();

    /** The picture addresses the upload service reports. */
    public static class Uploads {
        /**
         * Filled in upload order, so with a front and a back photo index 0 is the front and index
         * 1 the back.
         */
        public final List<String> urls = new ArrayList<>();

        /**
         * EventBus calls this, by event type, only while the instance is registered, so every
         * List<Photo> posted in that time is recorded.
         */
        @Subscribe
        public void on(List<Photo> photos) {
            for (Photo photo : photos) {
                urls.add(photo.getPhotourl());
            }
        }
    }

    /** Profile tab, then the 实名认证 row. */
    private <T extends Activity> T openCertification(String phone, Class<T> screen) {
        TestServer.loggedIn(phone);
        MainActivity main = screens.profileTab();
        // The row's target depends on the member data, so clicking before it has loaded could open
        // the wrong screen.
        await(() -> JieApplication.instance().getmUser().getUserMember() != null);
        View profile = main.getSupportFragmentManager().findFragmentByTag("UserProfileFragment").getView();
        // Row 0 leads to RealNameCerActivity for a member not yet certified and to
        // RealNameResultActivity for one with certlevel 1, as the two tests show; the caller
        // passes the one it expects.
        Screens.row((RecyclerView) profile.findViewById(R.id.recycleview), 0).performClick();
        return screens.follow(screen);
    }

    /** What the certification service's ID-card reader reads from the uploaded front photo. */
    private static void idCardReads(String url, String name, String idno) throws Exception {
        // The URL and the name are encoded because the address holds reserved characters and the
        // name is not ASCII; the ID number is digits only and goes as it stands.
        String query = "url=" + URLEncoder.encode(url, StandardCharsets.UTF_8) + "&name=" + URLEncoder.encode(name, StandardCharsets.UTF_8)
                + "&idno=" + idno;
        HttpURLConnection c = (HttpURLConnection) new URL(TestServer.get().url() + "/admin/idcard?" + query).openConnection();
        c.setRequestMethod("POST");
        // The admin call must answer with a body containing the quoted status 0000, so a refused
        // reading fails the test here rather than at the later submit.
        assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"0000\""));
    }

    @Test
    public void certifyWithTwoPhotosAfterAFailedReading() throws Exception {
        // Both the camera and the album picker are used below and need these permissions granted
        // first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        RealNameCerActivity cer = openCertification("13800001501", RealNameCerActivity.class);
        View root = cer.getWindow().getDecorView();
        // front: 拍照
        click(root, R.id.layout_photo1);
        Screens.chooseInPicker(R.id.tv_camera);
        // The camera choice must start an image-capture intent, which the test answers with a
        // generated blue picture as if the camera had taken it.
        Intent capture = Screens.nextStarted(cer);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Screens.answerWithPicture(cer, capture, Screens.photo("front.jpg", Color.BLUE));
        // The picture loads asynchronously, so its preview is awaited before the next slot is
        // used.
        await(() -> ((ImageView) cer.findViewById(R.id.iv_photo1)).getDrawable() != null);
        // back: 从相册选择
        click(root, R.id.layout_photo2);
        Screens.chooseInPicker(R.id.tv_photo);
        screens.pickWithPhotoHelper(cer, Screens.photo("back.jpg", Color.GRAY));
        await(() -> ((ImageView) cer.findViewById(R.id.iv_photo2)).getDrawable() != null);
        // The agreement box is ticked so that submitting goes ahead.
        click(root, R.id.check_box);

        // the reader can't read the card: the failure screen tells why
        click(root, R.id.btn_submit);
        // One upload run per photo; with no reading registered for the front picture, the server
        // reports a failed reading.
        screens.runUpload();
        screens.runUpload();
        RealNameFailedActivity failed = screens.follow(RealNameFailedActivity.class);
        assertEquals("身份证信息识别失败，请重新拍摄", Screens.text(failed, R.id.tv_failed_reason));
        // Retaking only closes the failure screen; screens.back then returns to the certification
        // screen with both photos still attached.
        click(failed.getWindow().getDecorView(), R.id.btn_review);
        assertTrue(failed.isFinishing());
        screens.back(cer);

        Uploads uploads = new Uploads();
        // Registered before submitting so this attempt's upload events are caught; unregistered in
        // finally because the default EventBus outlives the test.
        EventBus.getDefault().register(uploads);
        try {
            click(root, R.id.btn_submit);
            screens.runUpload();
            // Only the front photo has been uploaded at this point, so its address can be given a
            // reading before the back upload completes the submission.
            await(() -> uploads.urls.size() == 1);
            // an ID number no other test's member holds (the server refuses one held already, R105)
            idCardReads(uploads.urls.get(0), "张三", "220202199102020017");
            screens.runUpload();
            awaitToast("实名认证成功");
        } finally {
            EventBus.getDefault().unregister(uploads);
        }
        // Success shows locally as the screen closing and the in-app member's certlevel becoming
        // 1, and on the server as the stored name and back-photo address.
        assertTrue(cer.isFinishing());
        assertEquals("1", JieApplication.instance().getmUser().getUserMember().getCertlevel());
        State.Member member = TestServer.get().state().memberByPhone("13800001501");
        assertEquals("张三", member.name);
        assertEquals(uploads.urls.get(1), member.idback);
    }

    @Test
    public void viewAndCancelCertification() {
        State state = TestServer.get().state();
        // The server thread reads the same State, so the seeded member is written under its lock.
        synchronized (state) {
            State.Member member = state.register("13800001601", "abc12345");
            member.name = "李四";
            member.idno = "220202198506150024";
            member.certlevel = "1";
        }
        RealNameResultActivity result = openCertification("13800001601", RealNameResultActivity.class);
        assertEquals("李四", Screens.text(result, R.id.tv_real_name));
        assertEquals("220202198506150024", Screens.text(result, R.id.tv_real_idno));
        click(result.getWindow().getDecorView(), R.id.btn_cancel_cer);
        // Confirming the cancel dialog sends the request; afterwards the server holds certlevel 0
        // for the member.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitToast("取消实名认证成功");
        assertTrue(result.isFinishing());
        synchronized (state) {
            assertEquals("0", state.memberByPhone("13800001601").certlevel);
        }
    }
}
