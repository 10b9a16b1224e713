/*
 * Adjusts an Activity's status bar: colouring it, making it translucent or transparent, switching
 * its icons between light and dark, and reporting status and navigation bar heights. On API 21 and
 * up the window's own status bar colour and system UI flags are used. On API 19 and 20 a coloured
 * View tagged "statusBarView" is laid over the decor view and the content's top margin is shifted,
 * with the "marginAdded" tag letting translucentStatusBar undo the shift. Icon colouring goes
 * through reflection on Flyme and MIUI window fields before falling back to
 * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR. The only shared state is the cached navigation bar height.
 */
package com.belvabex.mpweex.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import androidx.core.view.ViewCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarCompat
{
  /**
   * System property names whose presence marks MIUI; isMIUI repeats them as literals.
   */
  private static final String MIUI_VERSION_CODE_PROP = "ro.miui.ui.version.code";
  private static final String MIUI_VERSION_NAME_PROP = "ro.miui.ui.version.name";
  private static final String MIUI_STORAGE_PROP = "ro.miui.internal.storage";

  /**
   * -1 marks the navigation bar height as not yet read; getNavigationBarHeight fills it once.
   */
  private static int navBarHeight = -1;

  /**
   * The colour is first darkened by alpha in applyAlpha and then applied fully opaque.
   */
  public static void setStatusBarColor(Activity activity, int color, int alpha) {
    setStatusBarColor(activity, applyAlpha(color, alpha));
  }

  public static void setStatusBarColor(Activity activity, int statusColor)
  {
    ViewGroup contentView;
    View content;
    // Translucency must be cleared before setStatusBarColor takes effect.
    if (Build.VERSION.SDK_INT >= 21) {
      Window window = activity.getWindow();

      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(statusColor);
      // Resetting visibility to 0 also drops layout-fullscreen and light-status-bar flags set
      // earlier, for example by translucentStatusBar(activity, true) or setStatusTextColor(true,
      // activity).
      window.getDecorView().setSystemUiVisibility(0);
      // Its first child is the activity's own layout.
      contentView = (ViewGroup)window.findViewById(android.R.id.content);
      content = contentView.getChildAt(0);
      if (content != null) {
        // Content must not fit system windows or it would gain status bar padding;
        // requestApplyInsets dispatches insets again so the new setting is applied.
        ViewCompat.setFitsSystemWindows(content, false);
        ViewCompat.requestApplyInsets(content);
      }
    }
    else if (Build.VERSION.SDK_INT >= 19) {
      Window window = activity.getWindow();
      window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      contentView = (ViewGroup)window.findViewById(android.R.id.content);
      content = contentView.getChildAt(0);
      int statusBarHeight = StatusBarHeightHelper.getStatusBarHeight(activity);
      StatusBarHeightHelper.applyStatusBarHeight(activity);
      ViewGroup decorViewGroup = (ViewGroup)activity.getWindow().getDecorView();
      // Removing the previous overlay first keeps repeated calls from stacking views on the decor.
      View oldStatusBarView = decorViewGroup.findViewWithTag("statusBarView");
      if (oldStatusBarView != null)
        decorViewGroup.removeView(oldStatusBarView);
      View statusBarView = new View(activity);
      FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
      layoutParams.gravity = Gravity.TOP;
      statusBarView.setLayoutParams(layoutParams);
      statusBarView.setBackgroundColor(statusColor);
      statusBarView.setTag("statusBarView");
      decorViewGroup.addView(statusBarView);
      // The tag makes the margin shift happen once: with a 72 px bar, two calls leave topMargin at
      // 72, not 144. The cast requires the content child to carry FrameLayout params.
      if ((content != null) && (!"marginAdded".equals(content.getTag())))
      {
        FrameLayout.LayoutParams contentLayoutParams = (FrameLayout.LayoutParams)content.getLayoutParams();

        contentLayoutParams.topMargin += statusBarHeight;
        content.setLayoutParams(contentLayoutParams);
        content.setTag("marginAdded");
      }
      if (content != null)
        ViewCompat.setFitsSystemWindows(content, false);
    }
  }

  public static void translucentStatusBar(Activity activity)
  {
    translucentStatusBar(activity, false);
  }

  /**
   * With hideStatusBarBackground the bar becomes fully transparent on API 21 and up; otherwise
   * FLAG_TRANSLUCENT_STATUS is added and visibility flags are reset to 0.
   */
  public static void translucentStatusBar(Activity activity, boolean hideStatusBarBackground)
  {
    ViewGroup contentView;
    View content;
    if (Build.VERSION.SDK_INT >= 21) {
      Window window = activity.getWindow();
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      if (hideStatusBarBackground) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(0);
        // The layout extends under the now fully transparent status bar.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
      } else {
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        window.getDecorView().setSystemUiVisibility(0);
      }
      contentView = (ViewGroup)window.findViewById(android.R.id.content);

      content = contentView.getChildAt(0);
      if (content != null) {
        ViewCompat.setFitsSystemWindows(content, false);
        ViewCompat.requestApplyInsets(content);
      }
    } else if (Build.VERSION.SDK_INT >= 19) {
      activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      ViewGroup rootView = (ViewGroup)activity.findViewById(android.R.id.content);

      content = rootView.getChildAt(0);
      StatusBarHeightHelper.applyStatusBarHeight(activity);
      int statusBarHeight = StatusBarHeightHelper.getStatusBarHeight(activity);
      // Undoes the margin that setStatusBarColor added on API 19 and 20, keyed by the same tag, so
      // a 72 px shift comes back off topMargin; content without the tag keeps its margin.
      if ((content != null) && ("marginAdded".equals(content.getTag()))) {
        FrameLayout.LayoutParams contentLayoutParams = (FrameLayout.LayoutParams)content.getLayoutParams();

        contentLayoutParams.topMargin -= statusBarHeight;
        content.setLayoutParams(contentLayoutParams);
        content.setTag(null);
      }

      if (content != null)
        ViewCompat.setFitsSystemWindows(content, false);
    }
  }

  public static int getNavigationBarHeight(Context context)
  {
    // The value read with the first context is cached in the static field and returned for every
    // later call.
    if (navBarHeight == -1) {
      Resources resources = context.getResources();
      int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");

      navBarHeight = resources.getDimensionPixelSize(resourceId);
    }
    return navBarHeight;
  }

  /**
   * Reads the MEIZU_FLAG_DARK_STATUS_BAR_ICON constant and sets or clears that bit in the
   * meizuFlags field of the window attributes; if either field is missing the exception is printed
   * and nothing changes.
   */
  private static void setFlymeStatusBarDark(boolean dark, Activity activity)
  {
    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
    try {
      Class lpClass = Class.forName("android.view.WindowManager$LayoutParams");
      Field field = lpClass.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
      int value = field.getInt(lp);

      Field meizuFlags = lpClass.getDeclaredField("meizuFlags");
      meizuFlags.setAccessible(true);
      int oldFlags = meizuFlags.getInt(lp);
      if (dark) {
        meizuFlags.set(lp, oldFlags | value);
      } else {
        // Only the dark-icon bit is cleared.
        meizuFlags.set(lp, oldFlags &= ~value);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Looks up EXTRA_FLAG_STATUS_BAR_DARK_MODE and calls the window's setExtraFlags with (flag,
   * flag) for dark or (0, flag) otherwise; lookup or invoke failures are printed and ignored.
   */
  private static void setMiuiStatusBarDark(boolean dark, Activity activity)
  {
    Class clazz = activity.getWindow().getClass();
    try {
      Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
      Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
      int darkModeFlag = field.getInt(layoutParams);
      Method extraFlagField = clazz.getMethod("setExtraFlags", new Class[] { Integer.TYPE, Integer.TYPE });
      extraFlagField.invoke(activity.getWindow(), new Object[] { Integer.valueOf(dark ? darkModeFlag : 0), Integer.valueOf(darkModeFlag) });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static boolean isMIUI() {
    try {
      // True if any one of the three properties is found; an IOException from the reader counts as
      // not MIUI.
      SystemPropertyReader propertyReader = new SystemPropertyReader();
      return (propertyReader.getProperty("ro.miui.ui.version.code") != null) || (propertyReader.getProperty("ro.miui.ui.version.name") != null) || (propertyReader.getProperty("ro.miui.internal.storage") != null);
    }
    catch (IOException e)
    {
    }
    return false;
  }

  public static boolean isFlyme()
  {
    try
    {
      // getMethod throws instead of returning null when Build has no hasSmartBar, so finding the
      // method alone decides the result.
      Method method = Build.class.getMethod("hasSmartBar", new Class[0]);
      if (method != null)
        return true;
    }
    catch (Exception e) {
    }
    return false;
  }

  /**
   * The isFlyme branch wins when both vendor checks pass. Otherwise
   * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR is honoured only from API 23, so dark text does nothing below
   * that. Clearing the flag runs on every level.
   */
  public static void setStatusTextColor(boolean dark, Activity activity)
  {
    if (isFlyme()) {
      WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
      try {
        Class lpClass = Class.forName("android.view.WindowManager$LayoutParams");
        Field field = lpClass.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
        int value = field.getInt(lp);

        Field meizuFlags = lpClass.getDeclaredField("meizuFlags");
        meizuFlags.setAccessible(true);
        int oldFlags = meizuFlags.getInt(lp);
        if (dark) {
          meizuFlags.set(lp, oldFlags | value);
        } else {
          meizuFlags.set(lp, oldFlags &= ~value);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    else if (isMIUI()) {
      Class clazz = activity.getWindow().getClass();
      try {
        Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
        Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
        int darkModeFlag = field.getInt(layoutParams);
        Method extraFlagField = clazz.getMethod("setExtraFlags", new Class[] { Integer.TYPE, Integer.TYPE });
        extraFlagField.invoke(activity.getWindow(), new Object[] { Integer.valueOf(dark ? darkModeFlag : 0), Integer.valueOf(darkModeFlag) });
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    else if (dark) {
      if (Build.VERSION.SDK_INT >= 23) {
        // Other visibility bits are kept; only the light-status-bar bit is added here or removed
        // in the else branch.
        int ui = activity.getWindow().getDecorView().getSystemUiVisibility();
        ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        activity.getWindow().getDecorView().setSystemUiVisibility(ui);
      }
    } else {
      int ui = activity.getWindow().getDecorView().getSystemUiVisibility();
      ui &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
      activity.getWindow().getDecorView().setSystemUiVisibility(ui);
    }
  }

  public static int getStatusBarHeight(Context context)
  {
    // Fallback is 24 dp turned into pixels. At density 3.0 that gives 72 px.
    int result = 24;
    int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");

    // An identifier of 0 means the dimen was not found, which selects the dp fallback.
    if (resourceId > 0)
      result = context.getResources().getDimensionPixelSize(resourceId);
    else {
      result = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, result, Resources.getSystem().getDisplayMetrics());
    }

    return result;
  }

  /**
   * Changes the view's existing LayoutParams in place, so the view must already have them; the new
   * height is written without a call to setLayoutParams.
   */
  public static void setViewHeightEqStatusbar(Context context, View view)
  {
    ViewGroup.LayoutParams params = view.getLayoutParams();
    int statusbarHeight = getStatusBarHeight(context);
    params.height = statusbarHeight;
  }

  /**
   * Blends the colour toward black by alpha/255 and returns it opaque, dropping its own alpha: a
   * channel of 200 with alpha 51 gives a = 0.8, 200 × 0.8 + 0.5 = 160.5, truncated to 160. Alpha 0
   * keeps the colour; 255 gives black.
   */
  private static int applyAlpha(int color, int alpha) {
    int red = Color.red(color);
    int green = Color.green(color);
    int blue = Color.blue(color);

    float a = 1.0F - alpha / 255.0F;
    red = (int)(red * a + 0.5D);
    green = (int)(green * a + 0.5D);
    blue = (int)(blue * a + 0.5D);

    return 0xFF000000 | red << 16 | green << 8 | blue;
  }
}
