/*
 * Tests the web container: the title taken from its intent and its page, the JS bridge methods
 * scanCode and backAction, and which scan results are sent back to the page. open builds the
 * screen from a title and URL; call invokes the object the screen registered as _dsbridge by
 * reflection, as page script would, and then lets the looper run so work the bridge posted gets
 * done. onlyPandaCodesGoBackToThePage feeds scan results in through onActivityResult.
 */
package com.aldatra.jilinmamatong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.aldatra.jilinmamatong.Constants;
import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.Screens;
import com.aldatra.jilinmamatong.TestServer;
import com.aldatra.jilinmamatong.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import wendu.dsbridge.DWebView;

/** N33 web page container and its JS bridge; the scan-result prefix rule. */
@RunWith(RobolectricTestRunner.class)
public class CommonWebActivityTest {

    private static CommonWebActivity open(String title, String url) {
        TestServer.get();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebActivity.class)
                .putExtra("title", title).putExtra("url", url);
        return Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();
    }

    /** What page script does: _dsbridge.call("name", '{"data":…}'). */
    private static String call(CommonWebActivity web, String method) throws Exception {
        // The bridge is looked up on the shadow and its call method by reflection, because the
        // test sees it only as an Object.
        Object bridge = shadowOf((DWebView) web.findViewById(R.id.common_webview)).getJavascriptInterface("_dsbridge");
        String answer = (String) bridge.getClass().getMethod("call", String.class, String.class).invoke(bridge, method, "{\"data\":null}");
        // The true condition makes the wait return after one 20 ms frame, enough for posted work
        // such as a permission request or finish.
        Views.await(() -> true);
        return answer;
    }

    @Test
    public void pageTitleAndBridge() throws Exception {
        String url = Constants.SERVER + "/h5/guide.html";
        CommonWebActivity web = open("乘车指南", url);
        DWebView view = web.findViewById(R.id.common_webview);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        TextView title = web.findViewById(R.id.tv_title);
        assertEquals("乘车指南", title.getText().toString());
        Screens.assertShown(title);
        // A page title replaces the intent's title, but an empty page title leaves the last one
        // shown.
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "乘车指南（新）");
        assertEquals("乘车指南（新）", title.getText().toString());
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "");
        assertEquals("乘车指南（新）", title.getText().toString());

        // scanCode asks for the camera, then opens the scanner for its result
        assertEquals("{\"code\":0,\"data\":\"\"}", call(web, "scanCode"));
        ShadowActivity.PermissionsRequest asked = shadowOf(web).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        shadowOf(web.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The permission is granted and its result delivered by hand; only then does the screen
        // start the scanner for a result under SCAN_CODE.
        web.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Views.await(() -> true);
        ShadowActivity.IntentForResult scan = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(ScannerCodeActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(CommonWebActivity.SCAN_CODE, scan.requestCode);

        // backAction closes the page
        call(web, "backAction");
        assertTrue(web.isFinishing());
    }

    @Test
    public void onlyPandaCodesGoBackToThePage() {
        CommonWebActivity web = open("扫码", Constants.SERVER + "/h5/guide.html");
        DWebView view = web.findViewById(R.id.common_webview);
        web.onActivityResult(CommonWebActivity.SCAN_CODE, Activity.RESULT_OK, new Intent().putExtra("scan_code_result", "PANDA:BUS-0042"));
        Views.await(() -> shadowOf(view).getLastEvaluatedJavascript() != null);
        String script = shadowOf(view).getLastEvaluatedJavascript();
        // The accepted code is passed to the page's scanResult function as a one-element argument
        // list, and no toast shows.
        assertTrue(script, script.contains("window[\"scanResult\"]") && script.contains("[\"PANDA:BUS-0042\"]"));
        assertNull(ShadowToast.getLatestToast());
        // The prefix must open the text and match in case: a URL holding it further in, lowercase,
        // and an empty string each get the invalid-code toast. The toasts are reset each round so
        // every case is checked on its own.
        for (String other : new String[]{"https://example.org/PANDA:1", "panda:BUS-0042", ""}) {
            ShadowToast.reset();
            web.onActivityResult(CommonWebActivity.SCAN_CODE, Activity.RESULT_OK, new Intent().putExtra("scan_code_result", other));
            assertTrue(other, ShadowToast.showedToast("无效二维码"));
        }
        // The last script is unchanged, so no rejected value reached the page.
        assertEquals(script, shadowOf(view).getLastEvaluatedJavascript());
        // the title bar's back closes the page
        Screens.click(web.getWindow().getDecorView(), R.id.iv_back);
        assertTrue(web.isFinishing());
    }
}
