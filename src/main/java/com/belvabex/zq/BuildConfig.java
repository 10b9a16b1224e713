package com.belvabex.zq;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.belvabex.zq";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 2802;
  public static final String VERSION_NAME = "0.28.2.3";

  public static final boolean MPDEBUG = false;
  public static final String MPDEBUG_HOST = "http://192.168.0.3:8084/dist";
  public static final String JSInterpolatorName = "JavaScriptCore";
  public static final String buildJavascriptFrameworkVersion = "null";
  public static final int buildVersionCode = 2802;
  public static final String buildVersion = "0.28.2.3";
}
