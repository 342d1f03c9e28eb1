/*
 * Reads integer and string meta-data from the application's manifest entry, and answers whether a
 * package is installed and whether a network is connected. The meta-data and package lookups fall
 * back to 0, "" or false instead of throwing when the package or key is absent.
 */
package com.game.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

public class CommonUtil {

    public static int getSiteId(Context context) {
        // A missing key gives 0, so a missing manifest entry looks the same as an id of 0.
        return getIntFromMateData(context, "LLHY_SITE_ID");
    }

    public static int getAgentId(Context context) {
        return getIntFromMateData(context, "LLHY_AGENT_ID");
    }

    /**
     * 读取AndroidManifest中application的meta-data整数值，不存在时为0
     */
    public static int getIntFromMateData(Context context, String key) {
        Bundle metaData = getMetaData(context);
        // Bundle.getInt also returns 0 when the key holds a value of another type, such as a
        // String.
        return metaData == null ? 0 : metaData.getInt(key);
    }

    /**
     * 读取AndroidManifest中application的meta-data字符串值，不存在时为""
     */
    public static String getStringFromMateData(Context context, String key) {
        Bundle metaData = getMetaData(context);
        // aapt stores a numeric android:value as an Integer (or Float), not a String.
        Object value = metaData == null ? null : metaData.get(key);
        // String.valueOf turns an Integer 123 into "123", so numeric meta-data still comes back as
        // text.
        return value == null ? "" : String.valueOf(value);
    }

    private static Bundle getMetaData(Context context) {
        try {
            // metaData itself is null when the application declares no meta-data, and both readers
            // treat that like a missing key.
            return context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flags 0 requests only basic info; absence is signalled by the NameNotFoundException.
            // On Android 11 and later, package-visibility rules can hide installed apps from this
            // call unless the manifest declares them.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isNetWorkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, and isConnected is
        // false while a connection is still being set up.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

}
