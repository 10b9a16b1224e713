// Stand-in for Apache Weex (customised build, obfuscated name f): the engine's per-instance trace sink;
// f.c.a() is the shared sink and b(instanceId, message) records one line (to the log here).
package org.apache.weex.e;

import org.apache.weex.utils.WXLogUtils;

public class f {
    public static class c {
        private static final c INSTANCE = new c();

        public static c a() {
            return INSTANCE;
        }

        public void b(String instanceId, String message) {
            WXLogUtils.d("weex-trace", "[" + instanceId + "] " + message);
        }
    }
}
