/*
 * Builds a QR code frame by hand, feeds it to the scanner screen's decoder, and checks that the
 * screen finishes with the decoded text as its result. The decoder is reached by reflection,
 * through the activity's private qd field and its decodeFrame method, in place of a camera
 * preview.
 */
package com.aldatra.jilinmamatong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.Screens;
import com.aldatra.jilinmamatong.Views;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.rbj.zxing.decode.QrcodeDecode;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** N34 scanner: a camera frame holding a code is decoded and the text handed back. */
@RunWith(RobolectricTestRunner.class)
public class ScannerCodeActivityTest {

    @Test
    public void decodesAFrameAndReturnsTheText() throws Exception {
        ScannerCodeActivity scanner = Robolectric.buildActivity(ScannerCodeActivity.class).setup().get();
        assertTrue(scanner.findViewById(R.id.capture_preview).getHeight() > 0);
        Screens.assertShown(scanner.findViewById(R.id.tv_tips));
        Screens.assertShown(scanner.findViewById(R.id.iv_back));
        // an NV21 preview frame: the code's luminance, then the (neutral) colour plane
        int w = 240, h = 240;
        BitMatrix code = new QRCodeWriter().encode("PANDA:BUS-0042", BarcodeFormat.QR_CODE, w, h);
        // NV21 holds w*h luminance bytes followed by w*h/2 interleaved colour bytes: 240 x 240
        // gives 57600 + 28800 = 86400.
        byte[] frame = new byte[w * h * 3 / 2];
        // 128 is the neutral value for the colour plane; the luminance bytes are overwritten next.
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Dark modules become 0 and light ones 255, the strongest contrast the decoder can
                // get.
                frame[y * w + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        Field field = ScannerCodeActivity.class.getDeclaredField("qd");
        field.setAccessible(true);
        Method decode = QrcodeDecode.class.getDeclaredMethod("decodeFrame", byte[].class, int.class, int.class);
        decode.setAccessible(true);
        // True means the frame was decoded; the activity then finishes on its own schedule, hence
        // the wait before reading its result.
        assertTrue((Boolean) decode.invoke(field.get(scanner), frame, w, h));
        Views.await(scanner::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals("PANDA:BUS-0042", shadowOf(scanner).getResultIntent().getStringExtra("scan_code_result"));
    }
}
