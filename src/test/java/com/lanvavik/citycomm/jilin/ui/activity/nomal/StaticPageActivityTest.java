/*
 * Starts the notice screen directly and checks that its visible text includes the heading and the
 * first rule.
 */
package com.lanvavik.citycomm.jilin.ui.activity.nomal;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.aldatra.jilinmamatong.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** O28 the notice page. */
@RunWith(RobolectricTestRunner.class)
public class StaticPageActivityTest {

    @Rule
    public final Screens screens = new Screens();

    @Test
    public void showsTheNotice() {
        StaticPageActivity screen = screens.start(
                new Intent(RuntimeEnvironment.getApplication(), StaticPageActivity.class), StaticPageActivity.class);
        // The whole window is read, so the heading and the rule can sit in any views. The shown
        // text is also passed as the assertion message, so a failure prints what was on screen.
        String shown = Screens.texts(screen.getWindow().getDecorView());
        assertTrue(shown, shown.contains("[使用须知]"));
        assertTrue(shown, shown.contains("1. 乘车前请确认账户余额充足。"));
    }
}
