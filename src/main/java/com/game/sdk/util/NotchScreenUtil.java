/*
 * Derives whether a cutout exists, and how deep it is, from the decor view's root window insets.
 * Both public methods report no cutout (false or 0) below API 28, for a non-Activity context, or
 * before the decor view is attached and has insets.
 */
package com.game.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

/**
 * 异形屏（刘海屏）检测，Android 9.0 及以上
 */
public class NotchScreenUtil {

    public static boolean hasNotchInScreen(Context context) {
        return getDisplayCutout(context) != null;
    }

    /**
     * 刘海深度（px），取各边安全区内边距的最大值，横竖屏均适用
     */
    public static int getNotchSize(Context context) {
        DisplayCutout cutout = getDisplayCutout(context);
        if (cutout == null) {
            return 0;
        }
        // A portrait notch giving a top inset of 80 px, with the other insets at 0, yields 80. In
        // landscape the same notch appears as a left or right inset and still yields 80.
        return Math.max(Math.max(cutout.getSafeInsetTop(), cutout.getSafeInsetBottom()),
                Math.max(cutout.getSafeInsetLeft(), cutout.getSafeInsetRight()));
    }

    private static DisplayCutout getDisplayCutout(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || !(context instanceof Activity)) {
            return null;
        }
        // getRootWindowInsets returns null until the view is attached, so calling this too early
        // in onCreate reports no cutout.
        WindowInsets insets = ((Activity) context).getWindow().getDecorView().getRootWindowInsets();
        return insets == null ? null : insets.getDisplayCutout();
    }

}
