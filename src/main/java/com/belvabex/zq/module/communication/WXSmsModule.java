package com.belvabex.zq.module.communication;

import org.apache.weex.common.WXModule;

/**
 * The "sms" module, as MPWeexSDK.initialize registers it. Its JS methods are named nowhere in the
 * app's code, so it has only what the registration needs.
 */
public class WXSmsModule extends WXModule {
}
