/*
 * Singleton entry point the game calls for every platform feature, passing the work on to
 * LiulianSdkCenter. init stores the calling activity and the result callback, logs the SDK
 * version, asks for runtime permissions and then starts the center. Login and pay first check the
 * network, and pay also needs a logged-in user before it reaches the center. The lifecycle methods
 * only forward to the center, so the host activity has to call each of them from its own matching
 * callback. pay reports failures through the callback stored by init, so init must run before pay.
 */
package com.game.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.widget.Toast;

import com.game.sdk.center.LiulianSdkCenter;
import com.game.sdk.entity.LLUserInfo;
import com.game.sdk.entity.LiulianPayInfo;
import com.game.sdk.entity.LiulianRoleInfo;
import com.game.sdk.interfaces.LiulianExitListener;
import com.game.sdk.interfaces.LiulianFcmListener;
import com.game.sdk.interfaces.LiulianSdkCallBack;
import com.game.sdk.util.CommonUtil;
import com.game.sdk.util.LiulianUtil;
import com.game.sdk.util.ToastUtils;

/**
 * @ClassName: LiulianSdk
 * @Description: 流连游戏平台sdk接口类
 */
public class LiulianSdk {
    private static final String TAG = "llhy--liuliansdk";
    /**
     * Only used by printSdkVersion, which writes it to the log under TAG.
     */
    private final String LiuLianSdkVersion = "1.0.8";

    public static final int SCREEN_ORIENTATION_AUTO = 2; // 横竖屏切换
    public static final int SCREEN_ORIENTATION_LANDSCAPE = 1; // 横屏
    public static final int SCREEN_ORIENTATION_PORTRAIT = 0; // 竖屏

    /**
     * Created lazily by getInstance; the single instance keeps the activity and callback set by
     * init for every later call.
     */
    private static LiulianSdk instance;
    private Activity mContext;
    private LiulianSdkCallBack mSdkCallBack;

    private LiulianSdk() {

    }

    /**
     * The first call creates the instance and later calls return the same object, so state set
     * through init survives between calls.
     */
    public static LiulianSdk getInstance() {
        if (instance == null) {
            instance = new LiulianSdk();
        }
        return instance;
    }

    public void init(Activity context, LiulianSdkCallBack calllistener) {
        mSdkCallBack = calllistener;
        mContext = context;
        printSdkVersion();
        // The permission request is asynchronous and does not block init; its result arrives
        // through onRequestPermissionsResult, which the host must forward.
        requestPower(context);
        LiulianSdkCenter.getInstance().sdkInit(mContext,
                calllistener);
    }

    private void requestPower(Activity mContext) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only the phone-state permission decides whether to ask. When it is granted, nothing
            // is requested; when it is missing, phone-state and storage are both requested under
            // request code 1.
            if (!LiulianUtil.checkSelfPermission(mContext,
                    Manifest.permission.READ_PHONE_STATE)) {
                ActivityCompat.requestPermissions(mContext, new String[] {
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE }, 1);
            }
        }
    }

    // 登录
    public void login(Activity context) {
        // Without a network a toast is shown and nothing is reported through the callback.
        if (!CommonUtil.isNetWorkAvailable(context)) {
            ToastUtils.toastShow(context, "网络故障，请检查.");
            return;
        }
        LiulianSdkCenter.getInstance().sdkLogin(context);
    }
    // 是否在登录状态
    public boolean isLogin(Activity mContext) {
        // The activity argument is not read; the answer comes from the login state held by the
        // center.
        return LiulianSdkCenter.getInstance().isLogin();
    }

    // 支付接口
    public void pay(Activity context, LiulianPayInfo payInfo) {
        if (!CommonUtil.isNetWorkAvailable(context)) {
            ToastUtils.toastShow(context, "网络故障，请检查.");
            return;
        }
        if (!isLogin(context)) {
            // A logged-out pay attempt is reported as code -3004 with an empty message through the
            // callback stored by init.
            mSdkCallBack.onPayResult(-3004, "");
            return;
        }

        LiulianSdkCenter.getInstance().sdkPay(context, payInfo);
    }

    // 登出接口
    public void logout(Activity context) {
        LiulianSdkCenter.getInstance().sdkLogout(context);
    }

    // 角色数据提交接口
    public void submitRoleInfo(Activity context, LiulianRoleInfo roleInfo) {
        Log.i("llhy", "submitroleinfo:" + roleInfo);
        // Null role info is logged and then dropped without any error.
        if (roleInfo != null) {
            LiulianSdkCenter.getInstance().sdkSubmitRole(context, roleInfo);
        }
    }

    public void exit(Activity context, LiulianExitListener exitListener) {
        LiulianSdkCenter.getInstance().sdkExit(context, exitListener);
    }

    public void setScreenOrientation(final int screenOrientation) {

    }

    // 生命周期
    public void onCreate(Activity context) {
        LiulianSdkCenter.getInstance().sdkOnCreate(context);
    }

    public void onStart(Activity context) {
        LiulianSdkCenter.getInstance().sdkOnStart(context);
    }

    public void onPause(Activity context) {
        LiulianSdkCenter.getInstance().sdkOnPause(context);
    }

    public void onResume(Activity context) {
        LiulianSdkCenter.getInstance().sdkOnResume(context);
    }

    public void onStop(Activity context) {
        LiulianSdkCenter.getInstance().sdkOnStop(context);
    }

    public void onRestart(Activity context) {
        LiulianSdkCenter.getInstance().sdkOnRestart(context);
    }

    public void onDestroy(Activity context) {
        LiulianSdkCenter.getInstance().sdkOnDestroy(context);
    }

    public void onNewIntent(Activity context, Intent intent) {
        LiulianSdkCenter.getInstance().sdkOnNewIntent(context, intent);
    }

    public void onActivityResult(Activity context, int requestCode, int resultCode,
                                 Intent data) {
        LiulianSdkCenter.getInstance().sdkOnActivityResult(context, requestCode, resultCode,
                data);
    }

    /**
     * This also carries back the result of the request-code-1 permission request made in
     * requestPower.
     */
    public void onRequestPermissionsResult(Activity context, int requestCode, String permissions[], int[] grantResults) {
        LiulianSdkCenter.getInstance().sdkOnRequestPermissionsResult(context, requestCode, permissions, grantResults);
    }

    public void printSdkVersion() {
        Log.i(TAG, "current sdk version is : " + LiuLianSdkVersion);
    }

    /**
     * 实名认证
     * @param activity
     */
    public void realNameAuthentication(Activity activity,LiulianFcmListener listener) {
        // Both conditions must hold. A null listener takes the same branch as a logged-out user
        // and shows the same "not logged in" toast.
        if (isLogin(activity) && listener != null) {
            LiulianSdkCenter.getInstance().userFcm(activity,listener);
        } else {
            Toast.makeText(activity, "用户未登录！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取用户信息
     *
     * @param activity
     * @return
     */
    public LLUserInfo getUserInfo(Activity activity) {
        // Callers must expect null, which is returned after a toast whenever no user is logged in.
        if (isLogin(activity)) {
            return LiulianSdkCenter.getInstance().getUserInfo(activity);
        } else {
            Toast.makeText(activity, "用户未登录！", Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    public void openPublicDialog() {
        LiulianSdkCenter.getInstance().openPublicDialog();
    }
}
