/*
 * Stand-in for the Kuaishou ad-attribution SDK, which no registry serves: it only logs each event it is given
 * (under the tag "TurboAgent"), so that the SDK's ad reporting runs here.
 */
package com.kwai.monitor.log;

import android.app.Activity;
import android.util.Log;

public class TurboAgent {
    private static final String TAG = "TurboAgent";

    public static void init(TurboConfig config) {
        Log.i(TAG, "init " + config.appId + " " + config.appName + " " + config.appChannel + " oaid=" + config.oaidProxy.getOAID());
    }

    public static void onAppActive() {
        Log.i(TAG, "onAppActive");
    }

    public static void onPageResume(Activity activity) {
        Log.i(TAG, "onPageResume " + activity.getClass().getSimpleName());
    }

    public static void onPagePause(Activity activity) {
        Log.i(TAG, "onPagePause " + activity.getClass().getSimpleName());
    }

    public static void onRegister() {
        Log.i(TAG, "onRegister");
    }

    public static void onPay(double money) {
        Log.i(TAG, "onPay " + money);
    }

    public static void onOrderSubmit(double money) {
        Log.i(TAG, "onOrderSubmit " + money);
    }

    public static void onGameCreateRole(String roleName) {
        Log.i(TAG, "onGameCreateRole " + roleName);
    }

    public static void onGameUpgradeRole(int level) {
        Log.i(TAG, "onGameUpgradeRole " + level);
    }
}
