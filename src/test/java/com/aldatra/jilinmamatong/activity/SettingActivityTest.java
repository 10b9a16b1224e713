/*
 * Covers the settings centre, reached from the profile tab's fourth row: changing the password,
 * clearing the image cache, the push switch, privacy and about pages, logout, a forced update that
 * downloads and installs a package, and deleting the account with and without a balance.
 * openSettings first sets the member's card balance in the server state, then waits until the
 * app's user shows that phone and balance. unregister holds the steps both deletion tests share.
 * The forced-update test changes the server's seed, which other tests also read, and restores it
 * in finally.
 */
package com.aldatra.jilinmamatong.activity;

import static com.aldatra.jilinmamatong.Screens.await;
import static com.aldatra.jilinmamatong.Screens.awaitToast;
import static com.aldatra.jilinmamatong.Screens.click;
import static com.aldatra.jilinmamatong.Screens.text;
import static com.aldatra.jilinmamatong.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.aldatra.jilinmamatong.Constants;
import com.aldatra.jilinmamatong.JieApplication;
import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.Screens;
import com.aldatra.jilinmamatong.TestServer;
import com.aldatra.jilinmamatong.tools.FileHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import replacement.State;

/** N12 change password, N17 settings, N18 app update, N19 delete account (and a balance that isn't 0). */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Rule
    public final Screens screens = new Screens();

    /** Profile tab, then 设置中心; the profile has read the balance by then. */
    private SettingActivity openSettings(String phone, long balance) {
        TestServer.loggedIn(phone);
        State state = TestServer.get().state();
        synchronized (state) {
            // Set before the profile opens so the app reads this balance; the deletion tests
            // depend on whether it is 0.
            state.card(state.memberByPhone(phone).cardno).balance = balance;
        }
        MainActivity main = screens.profileTab();
        View profile = main.getSupportFragmentManager().findFragmentByTag("UserProfileFragment").getView();
        // Both values must match: the phone shows this test's login has reached the app, and the
        // balance shows the server value has been read.
        await(() -> phone.equals(JieApplication.instance().getmUser().getMobilephone())
                && String.valueOf(balance).equals(JieApplication.instance().getmUser().getBalance()));
        // Row 3 of the profile list opens the settings centre.
        Screens.row((RecyclerView) profile.findViewById(R.id.recycleview), 3).performClick();
        return screens.follow(SettingActivity.class);
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    @Test
    public void changePasswordLogsOut() {
        SettingActivity setting = openSettings("13800001201", 0);
        click(root(setting), R.id.layout_change_pass);
        ChangePwdActivity change = screens.follow(ChangePwdActivity.class);
        assertEquals("当前用户：13800001201", text(change, R.id.edit_login));
        // The code is read from the fake SMS box only after the countdown shows the request went
        // through.
        click(root(change), R.id.tv_get_code);
        await(() -> change.findViewById(R.id.tv_get_code_length).getVisibility() == View.VISIBLE);
        type(root(change), R.id.edit_dxcode, TestServer.get().sms().lastCode("13800001201"));
        type(root(change), R.id.edit_pass, "new12345");
        type(root(change), R.id.edit_pass_again, "new12345");
        click(root(change), R.id.btn_login);
        awaitToast("修改密码成功，请重新登录");
        // A successful change logs out: both screens close, the local account number is emptied
        // and the login screen opens.
        assertTrue(change.isFinishing());
        assertTrue(setting.isFinishing());
        assertEquals("", JieApplication.instance().getmUser().getAccno());
        screens.follow(LoginActivity.class);
        State state = TestServer.get().state();
        synchronized (state) {
            assertTrue(state.passwordMatches(state.memberByPhone("13800001201"), "new12345"));
        }
    }

    @Test
    public void cachePushPagesAndLogout() throws Exception {
        // Glide keeps its disk cache in this folder of the cache dir; a 2048-byte file gives the
        // settings screen a non-zero size to show.
        File glideCache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache");
        glideCache.mkdirs();
        Files.write(new File(glideCache, "picture.0").toPath(), new byte[2048]);
        SettingActivity setting = openSettings("13800001701", 0);
        // The size is shown with one decimal and kb, in the form 0.0kb.
        assertTrue(text(setting, R.id.tv_cache_size).matches("[0-9]+\\.[0-9]kb") && !text(setting, R.id.tv_cache_size).equals("0.0kb"));
        assertEquals("v1.0.0", text(setting, R.id.tv_version_name));

        click(root(setting), R.id.layout_clear_cache);
        // The clear is confirmed with the dialog's negative button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        // The label resets at once while the files are deleted in the background, so their removal
        // is awaited.
        assertEquals("0.0kb", text(setting, R.id.tv_cache_size));
        await(() -> !new File(glideCache, "picture.0").exists());

        CompoundButton push = setting.findViewById(R.id.swicth_tui);
        // The switch starts off, and one click turns it on.
        push.performClick();
        assertTrue(push.isChecked());

        click(root(setting), R.id.layout_yszc);
        Intent privacy = shadowOf(setting).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), privacy.getComponent().getClassName());
        // The privacy page is a CommonWebActivity whose extras carry the policy address.
        assertTrue(privacy.getExtras().toString().contains(Constants.YSZC_URL));
        click(root(setting), R.id.layout_aboutus);
        AboutUsActivity about = screens.follow(AboutUsActivity.class);
        assertEquals("版本号：v1.0.0", text(about, R.id.tv_version));
        Screens.assertShown(about.findViewById(R.id.tv_version));
        // About is finished by hand and the settings screen resumed before logout is tried.
        about.finish();
        screens.back(setting);

        click(root(setting), R.id.btn_loginout);
        // The logout confirmation is a plain Dialog, found through ShadowDialog, and its btn_pos
        // confirms.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(confirm.getWindow().getDecorView()).contains("是否确认退出登录"));
        click(confirm.getWindow().getDecorView(), R.id.btn_pos);
        assertEquals("退出登录成功", Screens.toast());
        assertTrue(setting.isFinishing());
        // Logout clears the phone kept for the login field, besides showing the toast and closing
        // settings.
        assertEquals("", JieApplication.instance().getmUser().getMobilePhoneInput());
    }

    @Test
    public void forcedUpdateDownloadsAndInstalls() throws Exception {
        State state = TestServer.get().state();
        synchronized (state) {
            // Flag 1 marks the served version as forced; the finally block sets it back to 0 so
            // other tests see a normal check.
            state.seed.getJSONObject("version").put("updateflag", "1");
        }
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // The installed app and the served package carry the same release certificate. Robolectric
            // reads the package but cannot collect APK certificates, so the test states them.
            PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
            Signature release = new Signature("3082010a0282010100c3a5d0a7e1");
            shadowOf(pm).getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).signatures = new Signature[]{release};
            File served = state.downloadDir.resolve("mamatong-1.0.1.apk").toFile();
            PackageInfo archive = pm.getPackageArchiveInfo(served.getPath(), 0);
            archive.signatures = new Signature[]{release};
            // The download target comes from FileHelper and Constants, so archive info can be
            // registered for that path before any download happens.
            File apk = new File(FileHelper.createAPKFileDir(), Constants.APK_NAME);
            // Reading that path later yields the served package's info with the stated signature.
            shadowOf(pm).setPackageArchiveInfo(apk.getPath(), archive);

            SettingActivity setting = openSettings("13800001801", 0);
            click(root(setting), R.id.layout_check_version);
            // The version offer is a dialog fragment tagged version, which appears once the
            // version check has answered.
            await(() -> setting.getSupportFragmentManager().findFragmentByTag("version") != null);
            DialogFragment offer = (DialogFragment) setting.getSupportFragmentManager().findFragmentByTag("version");
            Screens.idle();
            // A forced update hides the not-now button, and the download dialog that follows has
            // no cancel button.
            assertEquals(View.GONE, offer.getView().findViewById(R.id.tv_update_no).getVisibility());
            assertTrue(Screens.texts(offer.getView()).contains("新增碳积分页面"));
            click(offer.getView(), R.id.tv_update);
            setting.getSupportFragmentManager().executePendingTransactions();
            // executePendingTransactions makes the download dialog findable right after the click.
            DialogFragment progress = (DialogFragment) setting.getSupportFragmentManager().findFragmentByTag("downloadfoucs");
            assertEquals(View.GONE, progress.getView().findViewById(R.id.btn_cancel).getVisibility());

            // after the download: no permission to install unknown apps yet, so its settings page opens
            Intent[] ask = new Intent[1];
            // The started activity is polled until the download ends; the one-element array lets
            // the lambda hand it out.
            await(() -> (ask[0] = shadowOf(setting).getNextStartedActivity()) != null);
            assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, ask[0].getAction());
            // Equal lengths show the whole served file was written to the download path.
            assertEquals(served.length(), apk.length());
            shadowOf(pm).setCanRequestPackageInstalls(true);
            // Returning from the settings page with the permission now granted lets the app go on
            // to start the install.
            shadowOf(setting).receiveResult(ask[0], Activity.RESULT_OK, null);
            Intent install = shadowOf(setting).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The package's URI carries the app's provider authority.
            assertEquals("com.aldatra.jilinmamatong.provider", install.getData().getAuthority());
        } finally {
            synchronized (state) {
                state.seed.getJSONObject("version").put("updateflag", "0");
            }
        }
    }

    /** 注销账户, the agreement ticked, then 注销. */
    private UnregisterActivity unregister(SettingActivity setting) {
        click(root(setting), R.id.layout_unregister);
        UnregisterActivity unregister = screens.follow(UnregisterActivity.class);
        click(root(unregister), R.id.checkbox);
        click(root(unregister), R.id.btn_unregister);
        return unregister;
    }

    @Test
    public void deleteAccount() {
        SettingActivity setting = openSettings("13800001901", 0);
        UnregisterActivity unregister = unregister(setting);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirmation's btn_neg leads on to the code dialog, which shows the member's phone.
        click(confirm.getWindow().getDecorView(), R.id.btn_neg);
        Screens.idle();
        DialogFragment code = (DialogFragment) unregister.getSupportFragmentManager().findFragmentByTag("unregister");
        assertTrue(Screens.texts(code.getView()).contains("13800001901"));
        click(code.getView(), R.id.tv_get_code);
        // The code button stops being clickable once the request has gone out, so lastCode then
        // holds this phone's code.
        await(() -> !code.getView().findViewById(R.id.tv_get_code).isClickable());
        type(code.getView(), R.id.edit_phone_code, TestServer.get().sms().lastCode("13800001901"));
        click(code.getView(), R.id.tv_sure);
        awaitToast("账户注销成功");
        assertTrue(unregister.isFinishing());
        assertTrue(setting.isFinishing());
        // Deleting empties the local account number, returns to the main screen and removes the
        // member from the server.
        assertEquals("", JieApplication.instance().getmUser().getAccno());
        screens.follow(MainActivity.class);
        assertNull(TestServer.get().state().memberByPhone("13800001901"));
    }

    @Test
    public void balanceThatIsNotZeroKeepsTheAccount() {
        // A balance of 500 makes the app refuse: only a toast, no confirmation dialog showing, and
        // the member is still on the server.
        unregister(openSettings("13800001902", 500));
        assertEquals("账户仍有余额，不能注销账户", Screens.toast());
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(TestServer.get().state().memberByPhone("13800001902") != null);
    }
}
