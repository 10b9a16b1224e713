// Stand-in for Apache Weex (customised build, obfuscated name a_2): the options of a stream request.
// Fields: a method, url, c headers, d body, e response type; nested a is the builder, b the type. (The url
// field can't be called b: a_2.b must name the type enum, and a field of that name would hide it.)
package org.apache.weex.c;

import java.util.HashMap;
import java.util.Map;

public class a_2 {
    public final String a;
    public final String url;
    public final Map<String, String> c;
    public final String d;
    public final b e;

    private a_2(String method, String url, Map<String, String> headers, String body, b type) {
        this.a = method;
        this.url = url;
        this.c = headers;
        this.d = body;
        this.e = type;
    }

    /** Response type: the body is parsed as JSON, as JSONP or kept as text. */
    public enum b {
        json, jsonp, text
    }

    /** Builder: a method, b url, c body. */
    public static class a {
        public String a;
        public String b;
        public String c;
        private b type = a_2.b.text;
        private final Map<String, String> headers = new HashMap<>();

        /** Sets the response type by name; an unknown or null name keeps text. */
        public a a(String type) {
            if ("json".equals(type)) {
                this.type = a_2.b.json;
            } else if ("jsonp".equals(type)) {
                this.type = a_2.b.jsonp;
            } else {
                this.type = a_2.b.text;
            }
            return this;
        }

        /** Adds a request header. */
        public a a(String key, String value) {
            headers.put(key, value);
            return this;
        }

        public a_2 a() {
            return new a_2(a, b, headers, c, type);
        }
    }
}
