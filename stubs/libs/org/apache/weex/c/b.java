// Stand-in for Apache Weex (customised build, obfuscated name b): the status text of an HTTP status code.
package org.apache.weex.c;

import java.util.HashMap;
import java.util.Map;

public class b {
    private static final Map<String, String> TEXTS = new HashMap<>();

    static {
        TEXTS.put("100", "Continue");
        TEXTS.put("200", "OK");
        TEXTS.put("201", "Created");
        TEXTS.put("202", "Accepted");
        TEXTS.put("204", "No Content");
        TEXTS.put("206", "Partial Content");
        TEXTS.put("301", "Moved Permanently");
        TEXTS.put("302", "Found");
        TEXTS.put("304", "Not Modified");
        TEXTS.put("400", "Bad Request");
        TEXTS.put("401", "Unauthorized");
        TEXTS.put("403", "Forbidden");
        TEXTS.put("404", "Not Found");
        TEXTS.put("405", "Method Not Allowed");
        TEXTS.put("408", "Request Timeout");
        TEXTS.put("413", "Request Entity Too Large");
        TEXTS.put("500", "Internal Server Error");
        TEXTS.put("502", "Bad Gateway");
        TEXTS.put("503", "Service Unavailable");
        TEXTS.put("504", "Gateway Timeout");
    }

    /**
     * Codes missing from this short table, such as 101 or 203, give "unknown status" here, while
     * Weex's own status table names them.
     */
    public static String a(String statusCode) {
        String text = TEXTS.get(statusCode);
        return text != null ? text : "unknown status";
    }
}
