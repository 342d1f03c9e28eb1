/*
 * Resolves a resource id at runtime by name and type in the app's own package. getIdentifier
 * returns 0 when no such resource exists.
 */
package com.game.sdk.util;

import android.content.Context;

/**
 * 按名称查找应用包内的资源id
 */
public class RUtil {

    public static int getRInfo(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

}
