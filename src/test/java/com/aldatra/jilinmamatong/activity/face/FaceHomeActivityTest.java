/*
 * Opens the face hub for a logged-in member and checks that its visible texts include the four
 * tile labels. It then taps three tiles in turn and checks that each starts the matching screen
 * class.
 */
package com.aldatra.jilinmamatong.activity.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.Screens;
import com.aldatra.jilinmamatong.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** N27 the face hub: its three tiles open my face, the line opening and the face rides. */
@RunWith(RobolectricTestRunner.class)
public class FaceHomeActivityTest {

    @Rule
    public final Screens screens = new Screens();

    @Test
    public void tilesOpenTheirScreens() {
        TestServer.loggedIn("13800006101");
        FaceHomeActivity home = screens.start(new Intent(RuntimeEnvironment.getApplication(), FaceHomeActivity.class), FaceHomeActivity.class);
        View root = home.getWindow().getDecorView();
        // The collected texts are also the failure message, so a failing check shows what was on
        // screen.
        String shown = Screens.texts(root);
        assertTrue(shown, shown.contains("[刷脸乘车]") && shown.contains("[我的人脸]") && shown.contains("[线路开通]")
                && shown.contains("[乘车记录]"));
        // `tiles` and `screensOpened` are parallel arrays: the tile at index i must start the
        // class at index i.
        int[] tiles = {R.id.layout_face_search, R.id.layout_face_apply, R.id.layout_face_record};
        Class<?>[] screensOpened = {FaceListActivity.class, FaceLineOpenActivity.class, FaceBusRecordActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            Screens.click(root, tiles[i]);
            // Compared by class name, taken from the started intent's component.
            assertEquals(screensOpened[i].getName(), Screens.nextStarted(home).getComponent().getClassName());
        }
    }
}
