/*
 * Fans each game event out to the GdtSdkReportUtil, KSSdkReportUtil and TTSDKReportUtil
 * singletons. Not every event reaches all three: login skips KS, and resume, pause and role data
 * go to KS alone. init must run first, because it stores the context that AfterPassPermissionInit
 * later hands to the utilities.
 */
package com.game.sdk.sdk;

import android.app.Activity;
import android.content.Context;

import com.game.sdk.entity.LiulianPayInfo;
import com.game.sdk.entity.LiulianRoleInfo;

public class LlhyAdSDK {

    private static LlhyAdSDK instance = null;
    private static final String TAG = LlhyAdSDK.class.getSimpleName();
    private static Context mContext;

    /**
     * Request code that GdtSdkReportUtil uses when it asks for READ_PHONE_STATE.
     */
    public static final int PERMISSIONCODE = 1024;

    public static LlhyAdSDK getInstance() {
        if (instance == null) {
            instance = new LlhyAdSDK();
        }
        return instance;
    }


    public void init(Context context) {
        mContext = context;
        GdtSdkReportUtil.getInstance().init(mContext);
    }

    //在提交权限后进行其余上报SDK的初始化
    public void AfterPassPermissionInit(Context context){

        // The mContext stored by init is used here, not the argument, so calling this before init
        // passes null. The argument itself must be an Activity, because it is cast for GDT's
        // startApp.
        TTSDKReportUtil.getInstance().init(mContext);
        KSSdkReportUtil.getInstance().init(mContext);
        GdtSdkReportUtil.getInstance().startApp((Activity) context);

    }

    public void loginReport(String loginMethod) { //登录上报
        TTSDKReportUtil.getInstance().loginReport(loginMethod);
        GdtSdkReportUtil.getInstance().loginReport(loginMethod);
    }

    public void logoutReport() {   //退出登录不用上报
    }

    public void registReport(String registMethod, String uname) {

        TTSDKReportUtil.getInstance().registReport(registMethod, uname);
        GdtSdkReportUtil.getInstance().registReport(registMethod, uname);
        KSSdkReportUtil.getInstance().registReport(registMethod, uname);
    }

    /**
     * GDT receives the order id and KS only the price.
     */
    public void getOrderReport(String orderId, int orderPrice) {
        GdtSdkReportUtil.getInstance().getOrderReport(orderId);
        KSSdkReportUtil.getInstance().getOrderReport(orderPrice);

    }

    public void payReport(LiulianPayInfo payParams) {
        TTSDKReportUtil.getInstance().payReport(payParams);
        GdtSdkReportUtil.getInstance().payReport(payParams);
        KSSdkReportUtil.getInstance().payReport(payParams);

    }

    public void exitGameReport() {
        //游戏退出时触发
    }

    public void onResume(Activity context) {
        //onResumeReport 方法用来上报日活 请在Activity或者FragmentActivity 的 onResume 方法里添加。
        KSSdkReportUtil.getInstance().onResumeReport(context);
    }

    public void onPause(Activity context) {
        //onPauseReport 方法请在Activity或者FragmentActivity 的 onPause 方法里添加。
        KSSdkReportUtil.getInstance().onPauseReport(context);
    }

    /**
     * grantResults are forwarded without the request code, and only GDT's permission handling
     * runs.
     */
    public void onRequestPermissionsResult(Activity activity, int[] grantResults) {
        GdtSdkReportUtil.getInstance().OnRequestPermissionsResult(activity, grantResults);
    }

    public void onRoleinfo(LiulianRoleInfo roleInfo) {
        KSSdkReportUtil.getInstance().onRoleData(roleInfo);
    }


}
