/*
 * Creates WindMill custom adapters by reflection through their no-argument constructors, as the
 * mediation layer does by class name. It wires each adapter to one listener that records callbacks
 * as strings in heard. The config proxy must report init during the call itself. The splash and
 * native flow adapters report failure later, so the main looper is idled before heard is compared
 * and the adapters are checked as not ready.
 */
package com.lanmevik.media.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.windmill.sdk.base.WMAdapterError;
import com.windmill.sdk.custom.WMCustomAdapterListener;
import com.windmill.sdk.custom.WMCustomAdapterProxy;
import com.windmill.sdk.custom.WMCustomNativeAdapter;
import com.windmill.sdk.custom.WMCustomSplashAdapter;
import com.windmill.sdk.natives.WMNativeAdData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The WindMill custom adapters, loaded by class name as the mediation layer does, against the "no ad" stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class CustomAdaptersTest {

    /**
     * JUnit builds a new instance for each test method, so heard starts empty and the exact-list
     * checks see only that test's callbacks.
     */
    private final List<String> heard = new ArrayList<>();
    private final WMCustomAdapterListener mediation = new WMCustomAdapterListener() {
        @Override
        public void onInitSuccess() {
            heard.add("init");
        }

        @Override
        public void onLoadSuccess(List<WMNativeAdData> ads) {
            heard.add("loaded");
        }

        @Override
        public void onLoadFail(WMAdapterError error) {
            // The error message is part of the recorded string, so any change in the adapters'
            // failure text breaks the equality checks.
            heard.add("failed: " + error.getMessage());
        }
    };

    private static Object create(String name) throws Exception {
        // Needs an accessible no-argument constructor; a missing class or constructor surfaces as
        // the test's exception.
        return Class.forName("com.lanmevik.media.custom." + name).getDeclaredConstructor().newInstance();
    }

    /**
     * A mutable one-entry map for the SDK methods that take Map arguments.
     */
    private static Map<String, Object> map(String key, Object value) {
        Map<String, Object> m = new HashMap<>();
        m.put(key, value);
        return m;
    }

    @Test
    public void configProxyInitialisesTheNetwork() throws Exception {
        WMCustomAdapterProxy proxy = (WMCustomAdapterProxy) create("XFAdsConfigAdapterProxy");
        proxy.setCustomAdapterListener(mediation);
        // custom_info is a JSON string held inside the map. No looper idling follows, so init must
        // be reported before initializeADN returns.
        proxy.initializeADN(RuntimeEnvironment.getApplication(), map("custom_info", "{\"appId\":\"jlmmt\"}"));
        assertEquals(List.of("init"), heard);
    }

    @Test
    public void splashAdapterAnswersNoAd() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WMCustomSplashAdapter splash = (WMCustomSplashAdapter) create("XFAdsSplashAdapter");
        splash.setCustomAdapterListener(mediation);
        splash.loadAd(activity, new FrameLayout(activity), new HashMap<>(), map("placementId", "splash-1"));
        // Runs anything the adapter posted to the main thread before heard is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("failed: no ad"), heard);
        assertFalse(splash.isReady());
    }

    @Test
    public void flowAdapterAnswersNoAd() throws Exception {
        WMCustomNativeAdapter flow = (WMCustomNativeAdapter) create("QCUAdsFlowAdapter");
        flow.setCustomAdapterListener(mediation);
        flow.loadAd(RuntimeEnvironment.getApplication(), map("ad_key_width", 360), map("placementId", "flow-1"));
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("failed: no ad"), heard);
        assertTrue(flow.getNativeAdDataList().isEmpty());
        assertFalse(flow.isReady());
    }
}
