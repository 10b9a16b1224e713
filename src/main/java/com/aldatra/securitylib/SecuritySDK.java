/*
 * SecuritySDK returns this project's own request-signing key, not the original one: the modulus
 * below belongs to a 1024-bit RSA key pair generated for this project (public exponent 10001),
 * whose private half is held by the replacement server only.
 */
package com.aldatra.securitylib;

import java.util.HashMap;
import java.util.Map;

/**
 * 安全配置：按名称取值。
 * KEY_HTTP_RSA_MODULE：新接口请求签名（sign）加密用的 RSA 公钥模数（十六进制）。
 */
public class SecuritySDK {

    public static final String KEY_HTTP_RSA_MODULE = "KEY_HTTP_RSA_MODULE";

    /** 本项目自己的请求签名公钥模数（十六进制，1024 位） */
    public static final String DEFAULT_HTTP_RSA_MODULE =
            "bb93ff168078c9ff04eae0c8c4541eb0e5a3aa07cefcc0c5e7a2fcca5304a9fbe281a711c09af9aa5599a208dc7973c3c94b14b9fdfd188cc84306cbb609f323a4206b24adead87ddf9274256908add325e24e9e0022d0e2287402c71b467c62d179c449def2b27eea4ad0c7e550f83878d9b6df3fe87293248e453177600ecf";

    private static final Map<String, String> VALUES = new HashMap<>();

    static {
        VALUES.put(KEY_HTTP_RSA_MODULE, DEFAULT_HTTP_RSA_MODULE);
    }

    /**
     * 取配置值，没有时返回 null
     */
    public static String getValue(String key) {
        return VALUES.get(key);
    }
}
