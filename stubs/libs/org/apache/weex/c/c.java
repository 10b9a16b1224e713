// Stand-in for Apache Weex (customised build, obfuscated name c): builds the engine's user agent from
// the environment config (WXEnvironment.getConfig()).
package org.apache.weex.c;

import java.util.Map;

public class c {
    public static String a(Map<String, String> config) {
        StringBuilder ua = new StringBuilder();
        ua.append(value(config, "sysModel")).append("(Android/").append(value(config, "sysVersion")).append(")")
                .append(" (").append(value(config, "appGroup")).append("/").append(value(config, "appVersion")).append(")")
                .append(" Weex/").append(value(config, "weexVersion"))
                .append(" ").append(value(config, "deviceWidth")).append("x").append(value(config, "deviceHeight"));
        return ua.toString();
    }

    private static String value(Map<String, String> config, String key) {
        String v = config == null ? null : config.get(key);
        return v == null ? "" : v;
    }
}
