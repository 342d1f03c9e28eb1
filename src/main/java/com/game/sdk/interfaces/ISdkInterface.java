/*
 * Contract that maps each public SDK call, including every Activity lifecycle callback, onto a
 * method that receives the current Activity. sdkInit is the only method that receives the game's
 * LiulianSdkCallBack. Login, pay and logout results therefore have no callback to reach before
 * init has run.
 */
package com.game.sdk.interfaces;

import android.app.Activity;
import android.content.Intent;

import com.game.sdk.entity.LiulianPayInfo;
import com.game.sdk.entity.LiulianRoleInfo;

/**
 * What the SDK center does for each public entry point of LiulianSdk.
 */
public interface ISdkInterface {
    void sdkInit(Activity activity, LiulianSdkCallBack listener);

    void sdkLogin(Activity activity);

    void sdkPay(Activity ctx, LiulianPayInfo payInfo);

    void sdkLogout(Activity ctx);

    /**
     * Exit reports through its own listener instead of the callback passed to sdkInit.
     */
    void sdkExit(Activity ctx, LiulianExitListener exitListener);

    void sdkSubmitRole(Activity ctx, LiulianRoleInfo roleInfo);

    void sdkOnCreate(Activity ctx);

    void sdkOnResume(Activity ctx);

    void sdkOnStart(Activity ctx);

    void sdkOnPause(Activity ctx);

    void sdkOnStop(Activity ctx);

    void sdkOnRestart(Activity ctx);

    void sdkOnDestroy(Activity ctx);

    void sdkOnNewIntent(Activity context, Intent intent);

    void sdkOnActivityResult(Activity context, int requestCode, int resultCode, Intent data);

    /**
     * Mirrors Activity.onRequestPermissionsResult; permissions and grantResults are parallel
     * arrays indexed together.
     */
    void sdkOnRequestPermissionsResult(Activity context, int requestCode, String permissions[], int[] grantResults);
}
