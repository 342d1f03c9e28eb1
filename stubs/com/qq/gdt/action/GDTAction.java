/*
 * Stand-in for the GDT ad-attribution SDK, which no registry serves: it only logs each event it is given
 * (under the tag "GDTAction"), so that the SDK's ad reporting runs here.
 */
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class GDTAction {
    private static final String TAG = "GDTAction";

    public static void init(Context context, String userActionSetId, String appSecretKey) {
        Log.i(TAG, "init " + userActionSetId);
    }

    public static void logAction(String actionType) {
        Log.i(TAG, actionType);
    }

    public static void logAction(String actionType, JSONObject actionParam) {
        Log.i(TAG, actionType + " " + actionParam);
    }
}
