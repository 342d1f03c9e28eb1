/*
 * Stand-in for the GDT ad-attribution SDK, which no registry serves: it only logs each event it is given
 * (under the tag "GDTAction"), so that the SDK's ad reporting runs here.
 */
package com.qq.gdt.action;

import android.util.Log;

public class ActionUtils {
    private static final String TAG = "GDTAction";

    public static void onLogin(String method, boolean success) {
        Log.i(TAG, "LOGIN " + method + " " + success);
    }

    public static void onPurchase(String type, String name, String id, int num, String channel, String currency, int value, boolean success) {
        Log.i(TAG, "PURCHASE " + id + " " + num + " " + value + " " + currency + " " + success);
    }
}
