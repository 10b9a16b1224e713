/*
 * Looks up this app's pinned launcher shortcuts by their short label.
 */
package com.lanvavik.citycomm.jilin.utils;

import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.text.TextUtils;

/**
 * 桌面快捷方式。
 */
public class LauncherUtil {

    /**
     * 本应用是否已有标题为 title 的固定快捷方式。
     */
    public static boolean isShortCutExist(Context context, String title) {
        // ShortcutManager is a platform service that exists only on API 25 and later.
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        if (manager == null) {
            return false;
        }
        for (ShortcutInfo info : manager.getPinnedShortcuts()) {
            // This is an exact, case-sensitive string match. Shortcuts without a short label are
            // skipped, so a null title never matches.
            if (info.getShortLabel() != null && TextUtils.equals(info.getShortLabel().toString(), title)) {
                return true;
            }
        }
        return false;
    }
}
