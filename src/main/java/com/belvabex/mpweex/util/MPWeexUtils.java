/*
 * Static helpers that build the parameter and theme JSON handed to a Weex page through an Intent,
 * read typed option values with fallbacks, and open a mini-program through the content provider of
 * the com.tencent.mm package. prepareParams merges caller options into a copy of the base params
 * and uses resumeTheme for the theme overlay. The setup*Theme methods each write a complete preset
 * under the same "themepar" key. jumpToWXMP checks the package with hasInstalledWeChatClient,
 * starts the app first on API 28 and up, then issues the provider query. The class holds no state.
 */
package com.belvabex.mpweex.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import org.apache.weex.utils.WXLogUtils;

public class MPWeexUtils
{
  /**
   * Private so the class is used only through its static methods.
   */
  private MPWeexUtils()
  {

  }

  /**
   * Requires non-null intent and params; params.clone() runs outside the try, so a null params
   * throws to the caller. The returned object and the "params" extra are both the clone, not the
   * caller's object.
   */
  public static JSONObject prepareParams(Intent intent, JSONObject params, JSONObject options)
  {
    params = params.clone();
    if (options != null) {
      try {
        String title = options.getString("title");
        if (!TextUtils.isEmpty(title)) {
          params.put("title", title);
        }
        String page = options.getString("page");
        if (!TextUtils.isEmpty(page)) {
          params.put("page", page);
        }
        // getBoolean yields null when the key is absent, so hideNavBar is copied only when the
        // options set it, including when it is false.
        Boolean hideNavBar = options.getBoolean("hideNavBar");
        if (hideNavBar != null) {
          params.put("hideNavBar", hideNavBar);
        }

        // pageParams bypasses params and goes straight onto the intent as its own string extra.
        String startPageParamms = options.getString("pageParams");
        if (!TextUtils.isEmpty(startPageParamms)) {
          intent.putExtra("pageParams", startPageParamms);
        }

        JSONObject paramsTheme = params.getJSONObject("themepar");
        JSONObject mpweexTheme = options.getJSONObject("themepar");
        // The options theme is used as is only when params carries none. Otherwise the params
        // theme is cloned and overlaid key by key, so an options theme holding only navBarBgColor
        // changes that one colour and keeps the rest.
        if ((paramsTheme == null) && (mpweexTheme != null)) {
          params.put("themepar", mpweexTheme);
        } else {
          JSONObject targetTheme = paramsTheme.clone();
          resumeTheme(mpweexTheme, targetTheme);
          params.put("themepar", targetTheme);
        }
      }
      catch (Exception e)
      {
        // A failure part way through is only logged; keys already put stay, and the intent still
        // receives the partly merged params.
        WXLogUtils.e("weex prepare intent", e);
      }
    }
    intent.putExtra("params", params);
    return params;
  }

  /**
   * Copies each of the nine listed keys whose value in srcTheme has a non-empty string form;
   * missing or empty keys leave the target's value untouched. getString turns non-string values
   * into text, so a border width of 2 arrives as "2".
   */
  public static void resumeTheme(JSONObject srcTheme, JSONObject targetTheme)
  {
    if ((srcTheme == null) || (targetTheme == null)) {
      return;
    }

    String[] constants = { "navBarTintColor", "navBarRightBgColor", "navBarRigntBorderWidth", "navBarRigntBorderColor", "navBarRightSplitColor", "navBarBgColor", "statusBarBgColor", "loaderTintColor", "statusBarDarkTint" };

    String temp = null;
    for (String item : constants) {
      temp = srcTheme.getString(item);
      if (!TextUtils.isEmpty(temp))
        targetTheme.put(item, temp);
    }
  }

  /**
   * Each setup method replaces any "themepar" entry in params with a fresh preset and returns that
   * same object, so later edits to the returned theme show up in params.
   */
  public static JSONObject setupDefaultTheme(JSONObject params)
  {
    JSONObject theme = new JSONObject();
    theme.put("navBarTintColor", "#FFFFFFFF");
    theme.put("navBarRightBgColor", "#3F000000");
    theme.put("navBarRigntBorderWidth", Integer.valueOf(0));
    theme.put("navBarRigntBorderColor", "#FF000000");
    theme.put("navBarRightSplitColor", "#6FFFFFFF");
    theme.put("navBarBgColor", "#FF3F51B5");
    theme.put("statusBarBgColor", "#FF303F9F");
    theme.put("loaderTintColor", "#FFAAAAAA");

    params.put("themepar", theme);
    return theme;
  }

  public static JSONObject setupRedTheme(JSONObject params)
  {
    JSONObject theme = new JSONObject();
    theme.put("navBarTintColor", "#FFFFFF");
    theme.put("navBarRightBgColor", "#3F000000");
    theme.put("navBarRigntBorderWidth", Integer.valueOf(0));
    theme.put("navBarRigntBorderColor", "#3F000000");
    theme.put("navBarRightSplitColor", "#6FFFFFFF");
    theme.put("navBarBgColor", "#FFdf253f");
    theme.put("statusBarBgColor", "#FFdf253f");
    theme.put("loaderTintColor", "#FFdf253f");

    params.put("themepar", theme);
    return theme;
  }

  public static JSONObject setupWhiteTheme(JSONObject params)
  {
    JSONObject theme = new JSONObject();
    theme.put("navBarTintColor", "#FF333333");
    theme.put("navBarRightBgColor", "#00000000");
    theme.put("navBarRigntBorderWidth", Integer.valueOf(2));
    theme.put("navBarRigntBorderColor", "#6F000000");
    theme.put("navBarRightSplitColor", "#6F000000");
    theme.put("navBarBgColor", "#FFFFFFFF");
    theme.put("statusBarBgColor", "#FFFFFFFF");
    theme.put("loaderTintColor", "#FFAAAAAA");
    // Only the white preset includes statusBarDarkTint; the other presets leave it absent.
    theme.put("statusBarDarkTint", Boolean.valueOf(true));

    params.put("themepar", theme);
    return theme;
  }

  /**
   * Empty strings count as missing: with options {"title":""} and default "Home", the result is
   * "Home".
   */
  public static String getStringOptionOrDef(JSONObject options, String key, String defaultValue) {
    if (options == null) {
      return defaultValue;
    }
    String value = options.getString(key);
    if (TextUtils.isEmpty(value)) {
      return defaultValue;
    }
    return value;
  }

  public static int getIntOptionOrDef(JSONObject options, String key, int defaultValue) {
    if (options == null) {
      return defaultValue;
    }
    // Null only when the key is absent or explicitly null; a stored 0 is returned as 0, not
    // replaced by the default.
    Integer value = options.getInteger(key);
    if (value == null) {
      return defaultValue;
    }
    return value.intValue();
  }

  /**
   * An unparsable option falls back to the default: "#FF3F51B5" gives that colour, while
   * "blue-ish" makes parseColor throw and defaultValue is parsed instead. If defaultValue is
   * unparsable too, that second exception reaches the caller.
   */
  public static int getColorOptionOrDef(JSONObject options, String key, String defaultValue) {
    String colorValue = getStringOptionOrDef(options, key, defaultValue);
    int result = -1;
    try {
      result = Color.parseColor(colorValue);
    } catch (Exception e) {
      result = Color.parseColor(defaultValue);
    }
    return result;
  }

  /**
   * Returns a status string instead of throwing: "app not installed", "success" or "start wxmp
   * error". "success" only means the provider query returned without an exception.
   */
  public static String jumpToWXMP(Context context, String userName, String path, String extData, int type, String version)
  {
    String ret = "app not installed";
    ContentResolver resolver = null;

    try
    {
      if (!hasInstalledWeChatClient(context)) {
        ret = "app not installed";
      }
      else
      {
        // On API 28 and up the app is started from its launch intent before the query; a failure
        // there is swallowed inside launchWeChat.
        if (Build.VERSION.SDK_INT >= 28) {
          prepareWeChatLaunch(context);
        }

        resolver = context.getContentResolver();
        Uri uri = Uri.parse("content://com.tencent.mm.sdk.comm.provider/launchWXMiniprogram");
        // The request travels in the selection arguments in the order userName, path, extData,
        // type as text, then version, with a null or empty version sent as "". The returned cursor
        // is only closed.
        Cursor cursor = resolver.query(uri, null, null, new String[] { userName, path, extData, String.valueOf(type), TextUtils.isEmpty(version) ? "" : version }, null);

        if (cursor != null) {
          cursor.close();
        }
        ret = "success";
      }
    } catch (Exception e) {
      ret = "start wxmp error";
    }
    return ret;
  }

  /**
   * NameNotFoundException from the lookup maps to false.
   */
  public static boolean hasInstalledWeChatClient(Context context) {
    PackageManager manager = context.getPackageManager();
    try {
      PackageInfo info = manager.getPackageInfo("com.tencent.mm", 0);
      return info != null;
    }
    catch (PackageManager.NameNotFoundException e) {
    }
    return false;
  }

  private static void prepareWeChatLaunch(Context context)
  {
    if (Build.VERSION.SDK_INT >= 28)
      launchWeChat(context);
  }

  /**
   * Any exception while resolving or starting the launch intent yields false; prepareWeChatLaunch
   * ignores the result.
   */
  private static boolean launchWeChat(Context context)
  {
    try
    {
      Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
      context.startActivity(intent);
      return true;
    } catch (Exception e) {
    }
    return false;
  }
}
