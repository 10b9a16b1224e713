/*
 * Drives FFAdClickMgr's singleton click() with two kinds of FFAdClickModel and checks the Intent
 * it starts. Click type 3 carries a deep link, and the ACTION_VIEW for it is expected on the
 * application at once. Click type 2 carries a download URL served by a ReplacementServer started
 * for the test. The no-WiFi prompt must be confirmed before it proceeds, and the test then polls
 * until an installer Intent appears. The download test also checks the saved bytes, the
 * FileProvider URI handed over and the server's download count.
 */
package com.dordevel.ffadsdk.Common.Util.AdClick;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.core.content.FileProvider;

import com.dordevel.ffadsdk.Common.Model.FFAdClickModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import replacement.ReplacementServer;

/** A2: a deep-link click opens the link; a download click fetches the APK and hands it to the installer. */
@RunWith(RobolectricTestRunner.class)
public class FFAdClickMgrTest {

    /**
     * Holds the server's files for the download test; JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void deepLinkClickOpensTheLink() {
        FFAdClickModel click = new FFAdClickModel();
        click.setAdClickType(3);
        click.setDeepLink("mamatong://ride/open");
        FFAdClickMgr.getInstance().click(RuntimeEnvironment.getApplication(), click);

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("mamatong://ride/open", opened.getDataString());
    }

    @Test
    public void downloadClickFetchesTheApkAndHandsItToTheInstaller() throws Exception {
        // Set only around start() and cleared right after, so the folder choice does not carry
        // over into later tests in the same JVM.
        System.setProperty("replacement.dir", dir.getRoot().getPath());
        // Port 0 lets the server take any free port; server.url() gives the address back for the
        // click's download URL.
        ReplacementServer server = ReplacementServer.start(0);
        System.clearProperty("replacement.dir");
        try {
            byte[] apk = "PK\3\4 bus app".getBytes(StandardCharsets.UTF_8);
            // Written before the click so the later request for /download/bus.apk finds the file.
            Files.write(server.state().downloadDir.resolve("bus.apk"), apk);
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            FFAdClickModel click = new FFAdClickModel();
            click.setAdClickType(2);
            click.setAppName("公交");
            click.setDownUrl(server.url() + "/download/bus.apk");
            FFAdClickMgr.getInstance().click(activity, click);

            // Robolectric's network is mobile data: the no-WiFi prompt comes first
            AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
            prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

            Intent install = null;
            // The installer is started some time after the prompt is confirmed. The loop therefore
            // drains the main looper and checks for a started activity every 10 ms for up to 10
            // seconds. If it times out, install stays null and the assertNotNull reports it.
            for (long end = System.currentTimeMillis() + 10000; install == null && System.currentTimeMillis() < end; Thread.sleep(10)) {
                ShadowLooper.idleMainLooper();
                install = shadowOf(activity).getNextStartedActivity();
            }
            assertNotNull("installer started", install);
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            File saved = new File(activity.getFilesDir(), "download/bus.apk");
            assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
            assertEquals(FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", saved), install.getData());
            // Exactly one request reached the server, so confirming the prompt led to a single
            // download.
            assertEquals(1, server.state().downloads);
        } finally {
            server.stop();
        }
    }
}
