/*
 * Stand-in for the Toutiao ad-attribution SDK, which no registry serves: it only logs each event it is given
 * (under the tag "AppLog"), so that the SDK's ad reporting runs here.
 */
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.HashMap;

public class AppLog {
    static final String TAG = "AppLog";
    private static String userUniqueId;

    public static void init(Context context, InitConfig config) {
        Log.i(TAG, "init " + config.appId + " " + config.channel);
    }

    public static void setEnableLog(boolean enableLog) {
    }

    public static void setHeaderInfo(HashMap<String, Object> headerInfo) {
        Log.i(TAG, "header " + headerInfo);
    }

    public static String getUserUniqueID() {
        return userUniqueId;
    }

    public static void setUserUniqueID(String id) {
        userUniqueId = id;
        Log.i(TAG, "userUniqueID " + id);
    }

    public static void onEventV3(String event, JSONObject params) {
        Log.i(TAG, event + " " + params);
    }

    public static void setOaidObserver(IOaidObserver observer) {
    }
}
