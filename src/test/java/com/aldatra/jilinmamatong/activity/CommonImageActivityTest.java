/*
 * Opens the image viewer through its static starter and checks that it shows the title it was
 * given and loads the served picture with its proportions.
 */
package com.aldatra.jilinmamatong.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldatra.jilinmamatong.Constants;
import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.TestServer;
import com.aldatra.jilinmamatong.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** N35 image viewer: a served picture under its title. */
@RunWith(RobolectricTestRunner.class)
public class CommonImageActivityTest {

    @Test
    public void showsTheImageUnderItsTitle() {
        TestServer.get();
        // A bare host activity is built so the starter's intent can be taken from its shadow and
        // used to build the viewer.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CommonImageActivity.startActivity(host, Constants.SERVER + "/static/pic_guide.png", "乘车指南");
        CommonImageActivity viewer = Robolectric.buildActivity(CommonImageActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("乘车指南", ((TextView) viewer.findViewById(R.id.tv_title)).getText().toString());
        ImageView image = viewer.findViewById(R.id.iv_common_image);
        // The picture loads asynchronously, so the looper is run in 20 ms frames until a drawable
        // is set.
        Views.await(() -> image.getDrawable() != null);
        // the served 345×160 picture, scaled to the screen's width
        float ratio = (float) image.getDrawable().getIntrinsicHeight() / image.getDrawable().getIntrinsicWidth();
        assertEquals(160f / 345, ratio, 0.01f);
    }
}
