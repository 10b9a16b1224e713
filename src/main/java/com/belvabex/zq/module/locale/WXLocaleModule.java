package com.belvabex.zq.module.locale;

import org.apache.weex.common.WXModule;

/**
 * The "locale" module, as MPWeexSDK.initialize registers it. Its JS methods are named nowhere in the
 * app's code, so it has only what the registration needs.
 */
public class WXLocaleModule extends WXModule {
}
