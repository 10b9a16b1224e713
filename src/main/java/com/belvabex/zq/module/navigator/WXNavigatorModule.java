package com.belvabex.zq.module.navigator;

import org.apache.weex.common.WXModule;

/**
 * The "navigator" module, as MPWeexSDK.initialize registers it. Its JS methods are named nowhere in the
 * app's code, so it has only what the registration needs.
 */
public class WXNavigatorModule extends WXModule {
}
