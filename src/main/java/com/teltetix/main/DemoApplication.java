package com.teltetix.main;

import android.app.Application;

import com.game.sdk.sdk.LlhyAdSDK;
import com.game.sdk.util.OaidSdk;

/**
 * Starts the device-id and ad SDKs when the app starts, before any screen calls sdkInit.
 */
public class DemoApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        OaidSdk.getInstance().initOaid(this);
        LlhyAdSDK.getInstance().init(this);
    }
}
