/*
 * Logs in a member and opens the profile tab, then follows the avatar tap into the user info
 * screen. There it picks a gallery photo, answers the crop intent with a second generated image,
 * and changes the nickname. It saves, runs the pending upload and waits for the screen to finish.
 * Last, it checks under the server state's lock that the member has the new nickname and an
 * uploaded avatar, and that the app's cached user carries the new nickname.
 */
package com.aldatra.jilinmamatong.activity;

import static com.aldatra.jilinmamatong.Screens.await;
import static com.aldatra.jilinmamatong.Screens.click;
import static com.aldatra.jilinmamatong.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.aldatra.jilinmamatong.JieApplication;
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

/** N14 nickname and avatar. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    @Rule
    public final Screens screens = new Screens();

    @Test
    public void newNicknameAndAvatar() throws Exception {
        TestServer.loggedIn("13800001401");
        // Camera and storage permissions are granted up front, so the photo path does not stop at
        // a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = screens.profileTab();
        // Waits until the logged-in user's member data has arrived before the profile fragment is
        // used.
        await(() -> JieApplication.instance().getmUser().getUserMember() != null);
        // The profile fragment is found by its tag and the avatar is tapped inside its view.
        click(main.getSupportFragmentManager().findFragmentByTag("UserProfileFragment").getView(), R.id.iv_head);
        UserInfoActivity info = screens.follow(UserInfoActivity.class);
        View root = info.getWindow().getDecorView();
        // The expected default nickname ends in the last four digits of the phone, 1401.
        assertEquals("用户1401", Screens.text(info, R.id.tv_nick_name));

        // the avatar: 从相册选择, then the crop app
        click(root, R.id.iv_head);
        Screens.chooseInPicker(R.id.tv_photo);
        // The first intent started after choosing `tv_photo` is the gallery pick; the crop intent
        // follows once the pick is answered.
        Intent pick = Screens.nextStarted(info);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Screens.answerWithPhotos(info, pick, Screens.photo("me.jpg", Color.ORANGE));
        Intent crop = Screens.nextStarted(info);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Screens.answerWithPicture(info, crop, Screens.photo("me_cropped.jpg", Color.PINK));
        // `iv_head2` becoming visible marks that the cropped picture has been taken in.
        await(() -> info.findViewById(R.id.iv_head2).getVisibility() == View.VISIBLE);

        click(root, R.id.tv_nick_name);
        type(root, R.id.edit_nickname, "小明");
        click(root, R.id.btn_save);
        // The upload is run explicitly by the rule before waiting for the screen to close.
        screens.runUpload();
        await(info::isFinishing);
        State state = TestServer.get().state();
        // Server state is read under its own lock, as every test here does around `State`.
        synchronized (state) {
            State.Member member = state.memberByPhone("13800001401");
            assertEquals("小明", member.nickname);
            assertTrue(state.isUploadedImage(member.headpic));
        }
        // Besides the server record, the app's in-memory user must also carry the new nickname.
        assertEquals("小明", JieApplication.instance().getmUser().getUserMember().getNickname());
    }
}
