package com.belvabex.zq.widget;

import static com.aldatra.jilinmamatong.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldatra.jilinmamatong.Screens;
import com.belvabex.SignedTexts;
import com.belvabex.zq.R;
import com.belvabex.zq.widget.ads.GridLayoutManager;
import com.lanvavik.citycomm.jilin.OldApp;
import com.lanvavik.citycomm.jilin.ui.activity.nomal.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * S2: the recommendation widget of the older FragmentHome, and the page of the list it asks for.
 * Without the white box the request can't be signed, so the widget shows the SDK's error view.
 */
@RunWith(RobolectricTestRunner.class)
public class WXAdsWidgetTest {

    @Rule
    public final Screens screens = new Screens();

    @Rule
    public final SignedTexts signed = new SignedTexts();

    private static View errorView(WXAdsWidget widget) {
        return (View) widget.findViewById(R.id.mpweexErrorBtn).getParent();
    }

    private static int columns(View view) {
        if (view instanceof RecyclerView) {
            return ((GridLayoutManager) ((RecyclerView) view).getLayoutManager()).getSpanCount();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            int n = columns(((ViewGroup) view).getChildAt(i));
            if (n > 0) {
                return n;
            }
        }
        return 0;
    }

    @Test
    public void homeWidgetShowsTheSdkErrorView() {
        MainActivity main = OldApp.main(screens);
        WXAdsWidget widget = main.findViewById(com.lanvavik.citycomm.jilin.R.id.mp_row_one);
        await(() -> errorView(widget).getVisibility() == View.VISIBLE);
        assertEquals("小程序推荐", ((TextView) ((ViewGroup) widget.getChildAt(0)).getChildAt(1)).getText().toString());
        assertEquals("加载失败，点击重试", ((TextView) widget.findViewById(R.id.mpweexErrorBtn)).getText().toString());
        // the replacement server keeps the mini-program grid off (/advert/applets flag false)
        await(() -> widget.getVisibility() == View.GONE);
    }

    /** One page from offset 0: a row of columns plus one, two or three rows, or 12 to scroll; a retry asks again. */
    @Test
    public void asksForThePageItsRowsHold() {
        MainActivity main = OldApp.main(screens);
        int[] rowTypes = {WXAdsWidget.TYPE_ROW_ONE, WXAdsWidget.TYPE_ROW_TWO, WXAdsWidget.TYPE_ROW_THREE, WXAdsWidget.TYPE_HORIZONTAL_SCROLL};
        for (int rows : rowTypes) {
            WXAdsWidget widget = new WXAdsWidget(main);
            widget.setup(false, false, rows);
            int limit = rows == WXAdsWidget.TYPE_HORIZONTAL_SCROLL ? 12 : columns(widget) * rows + 1;
            List<String> texts = signed.texts();
            assertTrue(texts.get(texts.size() - 1), texts.get(texts.size() - 1).startsWith(
                    "/mpweex/getrecommendlist?limit=" + limit + "&offset=0&tag=app_rem&type=1&timestamp="));
            await(() -> errorView(widget).getVisibility() == View.VISIBLE);
            int asked = texts.size();
            errorView(widget).performClick();
            assertEquals(asked + 1, texts.size());
            assertEquals(texts.get(asked - 1).replaceAll("timestamp=\\d+", ""), texts.get(asked).replaceAll("timestamp=\\d+", ""));
        }
    }
}
