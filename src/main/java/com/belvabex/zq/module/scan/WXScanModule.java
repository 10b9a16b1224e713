package com.belvabex.zq.module.scan;

import org.apache.weex.common.WXModule;

/**
 * The "scan" module, as MPWeexSDK.initialize registers it. Its JS methods are named nowhere in the
 * app's code, so it has only what the registration needs.
 */
public class WXScanModule extends WXModule {
}
