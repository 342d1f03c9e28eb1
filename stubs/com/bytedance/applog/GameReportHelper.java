/*
 * Stand-in for the Toutiao ad-attribution SDK, which no registry serves: it only logs each event it is given
 * (under the tag "AppLog"), so that the SDK's ad reporting runs here.
 */
package com.bytedance.applog;

import android.util.Log;

public class GameReportHelper {

    public static void onEventRegister(String method, boolean success) {
        Log.i(AppLog.TAG, "register " + method + " " + success);
    }

    public static void onEventLogin(String method, boolean success) {
        Log.i(AppLog.TAG, "log_in " + method + " " + success);
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel, String currency, boolean success, int amount) {
        Log.i(AppLog.TAG, "purchase " + id + " " + num + " " + amount + " " + currency + " " + success);
    }

    public static void onEventCreateGameRole(String roleId) {
        Log.i(AppLog.TAG, "create_gamerole " + roleId);
    }

    public static void onEventUpdateLevel(int level) {
        Log.i(AppLog.TAG, "update_level " + level);
    }
}
