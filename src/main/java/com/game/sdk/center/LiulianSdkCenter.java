/*
 * Central game SDK entry point: a lazily created singleton implementing ISdkInterface that the
 * game calls for init, login, payment, logout, role submission and activity lifecycle events.
 * Results go back through the LiulianSdkCallBack stored at init. sdkInit must run first. It stores
 * the callback and context in static fields and builds platform and device info; only after the
 * domain check picks a server does it set isInit, send the activation report and check for
 * updates. Every login path ends in afterLoginSuccess, which stores the LoginReturn and sets
 * isLogin. The static listener turns internal login, pay and logout codes into the numeric codes
 * the game receives.
 */
package com.game.sdk.center;

import android.Manifest;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.game.sdk.dialog.CommonTipsDialog;
import com.game.sdk.dialog.LiulianExitDialog;
import com.game.sdk.dialog.OfficialAccountDialog;
import com.game.sdk.dialog.QuickRegistDialog;
import com.game.sdk.dialog.SwitchAccountDialog;
import com.game.sdk.dialog.UpdateDialog;
import com.game.sdk.dialog.UserAccountDialog;
import com.game.sdk.dialog.UserFcmDialog;
import com.game.sdk.entity.DeviceParameter;
import com.game.sdk.entity.LLUserInfo;
import com.game.sdk.entity.LiuLianUser;
import com.game.sdk.entity.LiulianHistoryAccount;
import com.game.sdk.entity.LiulianParamKey;
import com.game.sdk.entity.LiulianPayInfo;
import com.game.sdk.entity.LiulianPlatFormInfo;
import com.game.sdk.entity.LiulianRoleInfo;
import com.game.sdk.floatview.FloatView;
import com.game.sdk.interfaces.CheckDomainCallBack;
import com.game.sdk.interfaces.ISdkInterface;
import com.game.sdk.interfaces.LiulianControlListener;
import com.game.sdk.interfaces.LiulianExitListener;
import com.game.sdk.interfaces.LiulianFcmListener;
import com.game.sdk.interfaces.LiulianSdkCallBack;
import com.game.sdk.net.HttpUtility;
import com.game.sdk.net.callback.HttpCallBack;
import com.game.sdk.net.model.AdReportRecord;
import com.game.sdk.net.model.LoginReturn;
import com.game.sdk.net.model.OrderInfo;
import com.game.sdk.net.model.UpdateInfo;
import com.game.sdk.net.service.BaseService;
import com.game.sdk.net.service.SystemService;
import com.game.sdk.sdk.LlhyAdSDK;
import com.game.sdk.util.CommonUtil;
import com.game.sdk.util.Constants;
import com.game.sdk.util.LiulianUtil;
import com.game.sdk.util.Logs;
import com.game.sdk.util.ToastUtils;
import com.game.sdk.util.UpdateUtil;
import com.game.sdk.util.common.SystemUtil;
import com.game.sdk.view.LoadingDialog;

/**
 * State is split between instance fields and static fields; the statics are read from static
 * helpers and from the static listener, which have no instance of their own.
 */
public class LiulianSdkCenter implements ISdkInterface {

    /**
     * Set true only inside the domain-check callback, and only when the result is 1, 2 or 3; until
     * then sdkLogin answers -2003.
     */
    private boolean isInit;
    /**
     * Set by afterLoginSuccess and cleared by listener.logout(1); it gates the float view on
     * resume, role submission, userFcm and getUserInfo.
     */
    private boolean isLogin;
    /**
     * Read once in sdkInit while null, and read again whenever a storage or phone-state permission
     * is granted; its uid follows the logged-in user and is reset to "0" on logout.
     */
    private DeviceParameter mDeviceParam;
    private LiulianPlatFormInfo mPlatFormInfo;

    /**
     * Last successful login, shared by the static helpers; the pay real-name check, logout and
     * role submission all read it.
     */
    private static LoginReturn mLoginInfo;
    // Data model reported to launch platform
    private AdReportRecord adRecordInfo = new AdReportRecord();
    /**
     * The Activity passed to sdkInit; dialog code casts it back to Activity to reach its
     * FragmentManager, so it is null until sdkInit has run.
     */
    private static Context mContext;
    /**
     * Assigned before the null check in sdkInit, so a null callback is stored before the exception
     * is thrown.
     */
    private static LiulianSdkCallBack mSdkCallBack;
    /**
     * The most recent request given to sdkPay, stored even when the real-name check blocks the
     * payment; payReport uses it after a successful order check.
     */
    private LiulianPayInfo mPayInfo;
    /**
     * Set by sdkPay before an order request and cleared by every listener.pay call, whatever its
     * code; while set, further sdkPay calls only toast.
     */
    public static boolean isGetOrderIng = false;//判断是否是正在下单
    private final static String TAG = "llhy--liuliansdkcenter";
    // 查单失败时交替切换，为 true 时延时重试
    private boolean isRetryingPayCheck = false;

    private SystemService systemService = new SystemService();

    private static LiulianSdkCenter instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public  static  LiulianSdkCenter getInstance(){
        if (instance ==null){
            instance = new LiulianSdkCenter();
        }
        return instance;
    }

    public LiulianPlatFormInfo getmPlatFormInfo() {
        return mPlatFormInfo;
    }

    public DeviceParameter getmDeviceParam() {
        return mDeviceParam;
    }

    public AdReportRecord getRecordInfo() {
        return adRecordInfo;
    }

    public boolean isInit() {
        return isInit;
    }


    public boolean isLogin() {
        return isLogin;
    }


    public static LiulianSdkCallBack getSdkCallBack() {
        return mSdkCallBack;
    }


    /**
     * Shared control listener that maps internal result codes to the codes sent to the game's
     * callback; the registration, order and logout flows in this class all report through it.
     */
    public static LiulianControlListener listener = new LiulianControlListener() {
        @Override
        public void login(int code,LoginReturn loginReturn) {
            Log.i("llhy","code="+code+";loginreturn:"+loginReturn);
            // Only code 1 with a non-null LoginReturn counts as success; any other pair reports
            // -2002 with no user.
            if (code==1&&loginReturn!=null){
                afterLoginSuccess(loginReturn);
            }else{
                mSdkCallBack.onLoginResult(-2002,null);
            }
        }
        @Override
        public void pay(int code) {
            // Code 2 means a payment is already in progress and sends nothing. The mapping is -2
            // to -3003, 1 to 3001 and -1 to -3002; any other code also sends nothing.
            if(code==2){//已经在支付处理中
            }else{
                if (code==-2){
                    mSdkCallBack.onPayResult(-3003,"");
                }else if (code==1){
                    // The success result carries the literal text shown, not the real order id.
                    mSdkCallBack.onPayResult(3001,"orderid");
                }else if (code==-1){
                    mSdkCallBack.onPayResult(-3002,"");
                }
            }
            // Runs for every code, including 2, so sdkPay accepts a new order after any pay
            // report.
            isGetOrderIng = false;
        }

        @Override
        public void logout(int code) {
            // On success the float view is removed, auto login is turned off, the user is cleared
            // from both the platform info and mLoginInfo, and the device uid goes back to "0"
            // before 4001 is sent.
            if (code==1){
                FloatView.getInstance().onDestroyFloatView();
                LiulianLoginControl.getInstance().setAutoLogin(mContext,false);
                LiulianSdkCenter.getInstance().getmPlatFormInfo().setmUserInfo(null);
                LiulianSdkCenter.mLoginInfo = null;
                LiulianSdkCenter.getInstance().isLogin = false;
                LiulianSdkCenter.getInstance().getmDeviceParam().setUid("0");
                mSdkCallBack.onLogoutResult(4001);
            }else{
                mSdkCallBack.onLogoutResult(-4002);
            }
        }
    };

    @Override
    public void sdkInit(final Activity activity, LiulianSdkCallBack listener) {
        //保持通信Context
        mSdkCallBack = listener;
        mContext = activity;

        // This check runs after mSdkCallBack is assigned, so a null callback is stored first and
        // the exception follows.
        if (mSdkCallBack==null){
            throw new IllegalArgumentException("the callbacklistener can't be null");
        }

        // App and agent identity come from the manifest meta-data of the given activity.
        LiulianPlatFormInfo pInfo = new LiulianPlatFormInfo();
        //给SDK初始化上下文和商户号+应用id和key
        pInfo.setContext(activity);
        pInfo.setSite_Id(CommonUtil.getSiteId(activity));
        pInfo.setAgentId(CommonUtil.getAgentId(activity));
        pInfo.setAppId(CommonUtil.getIntFromMateData(activity, LiulianParamKey.LLHY_APP_ID));
        pInfo.setAppKey(CommonUtil.getStringFromMateData(activity, LiulianParamKey.LLHY_APP_KEY));
        mPlatFormInfo = pInfo;

        Log.i(TAG,"the platformInfo:"+mPlatFormInfo.toString());

        // HTTP code uses this static context, so it points at the most recent activity that called
        // sdkInit.
        HttpUtility.httpContext = activity;

        // Only the first init reads device info; later calls keep the existing object, which
        // permission results may already have refreshed.
        if (getmDeviceParam() == null) {
            // 获取设备相关信息
            mDeviceParam = LiulianUtil.getDeviceInfo(mContext);
        }

        Log.i(TAG, "deviceInfo:" + getmDeviceParam());
        // 设置被动激活需要的相关参数。
        adRecordInfo.setAdId(CommonUtil.getSiteId(activity));
        adRecordInfo.setAgentId(CommonUtil.getAgentId(activity));
        adRecordInfo.setImei(mDeviceParam.getImei());
        adRecordInfo.setOaid(mDeviceParam.getOaid());
        adRecordInfo.setUuid(mDeviceParam.getUuid());
        adRecordInfo.setUid(mDeviceParam.getUid());

        // mPlatFormInfo was assigned a new object a few lines above.
        if (mPlatFormInfo == null) {
            isInit = false;
            mSdkCallBack.onInitResult(-1002);
            return;
        }

        // Results 1, 2 and 3 each pick a base domain, then report activation, set isInit and check
        // for updates, in that order. Any other result leaves isInit false and sends no init
        // result. Ad init runs in every case.
        SystemUtil.checkDomain(new CheckDomainCallBack() {
            @Override
            public void onCheckResult(int result) {
                if (result==1){
                    Logs.log("----------域名1-------------");
                    String domain = "https://www.sdk-one.example";
                    BaseService.create().setDomain(domain);
                    activateGame(activity);
                    isInit = true;
                    checkSdkUpdate(activity);
                }
                if (result==2){
                    Logs.log("---------- 域名2 -------------");
                    String domain = "https://sdk.sdk-two.example";
                    BaseService.create().setDomain(domain);
                    activateGame(activity);
                    isInit = true;
                    checkSdkUpdate(activity);
                }
                if (result==3){
                    Logs.log("---------- 域名3 -------------");
                    String domain = "https://pay.sdk-three.example";
                    BaseService.create().setDomain(domain);
                    activateGame(activity);
                    isInit = true;
                    checkSdkUpdate(activity);
                }
                // 调用广告初始化方法（域名确定后，激活上报才有地址）
                LlhyAdSDK.getInstance().AfterPassPermissionInit(activity);
            }
        });
        Logs.log("BaseService-->>"+BaseService.URL);
    }

    /**
     * 激活游戏，上报激活信息。
     */
    private void activateGame(Activity activity) {
        systemService.activateReport(activity);
    }

    /**
     * Init result 1001 is sent when the update request fails or when no update is needed. When the
     * update dialog is shown, this method sends no init result.
     */
    private  void checkSdkUpdate(final Activity activity){
        String cur_version = SystemUtil.getVersion(activity);
        systemService.checkUpdate(cur_version, new HttpCallBack<UpdateInfo>() {
            @Override
            public void fail(String msg) {
                mSdkCallBack.onInitResult(1001);
            }
            @Override
            public void success(UpdateInfo updateInfo) {
                 if (UpdateUtil.checkIsUpdate(mContext,updateInfo)){
                     UpdateDialog updateDialog = new UpdateDialog(updateInfo);
                     FragmentManager fm = ((Activity)mContext).getFragmentManager();
                     updateDialog.show(fm,"updateDialog");
                 }else{
                     mSdkCallBack.onInitResult(1001);
                 }
            }
        });
    }

    /**
     * Shows a loading dialog, then checks the saved uid and token with the server. On failure it
     * toasts the message and falls back to the login dialog through afterLoginFail.
     */
    public static void checkTokenFormServer(String uid,String token) {
        LoadingDialog.showDialogForLoading(mContext,"验证登陆...");
        // 尝试登录
        LiulianLoginControl.getInstance().checkTokenFromServer(uid, token, new HttpCallBack<LoginReturn>() {
            @Override
            public void fail(String msg) {
                Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
                afterLoginFail();
            }

            @Override
            public void success(LoginReturn loginReturn) {
                afterLoginSuccess(loginReturn);
            }
        });

    }

    /**
     * Reports -2002 to the game and then reopens the login dialog, so the user can retry without
     * another sdkLogin call.
     */
    private static void afterLoginFail() {
        mSdkCallBack.onLoginResult(-2002,null);
        LiulianLoginControl.getInstance().createLoginDialog(mContext).show(((Activity) mContext).getFragmentManager(), "logindialog");
    }

    /**
     * The order matters. The login is stored and the device uid is set before the game callback,
     * but isLogin turns true only after onLoginResult returns. So code inside that callback that
     * checks isLogin, such as sdkSubmitRole or getUserInfo, still sees the logged-out state.
     */
    private static void afterLoginSuccess(LoginReturn loginReturn) {

        mLoginInfo = loginReturn;
        getInstance().getmPlatFormInfo().setmUserInfo(loginReturn);

        LiuLianUser user = new LiuLianUser();
        user.setUserID(loginReturn.getUid());
        user.setUserToken(loginReturn.getToken());
        user.setUserName(loginReturn.getUname());

        getInstance().getmDeviceParam().setUid(loginReturn.getUid());

        mSdkCallBack.onLoginResult(2001,user);
        getInstance().isLogin = true;
        LiulianLoginControl.getInstance().setAutoLogin(mContext,true);
        ToastUtils.customToast(mContext,"亲爱的" + loginReturn.getUname() + ",欢迎回来");

        FloatView.getInstance().startFloatView((Activity) mContext);

        Log.i(TAG,"check-loginReturn:"+loginReturn);
        // Saves this account as the last login; sdkLogin reads it back to decide on auto login.
        LiulianLoginControl.getInstance().setLastLoginAccount(mContext,loginReturn.getUname(),loginReturn.getPwd(),loginReturn.getUid(),loginReturn.getToken());
        //如果已经开启防沉迷检查了
        if (loginReturn.getLoginFcm()!=0&&loginReturn.getFcm().equals("0")){
            getInstance().showFcmTipsDialog();
        }
    }

    public LoginReturn getLoginInfo(){
        return mLoginInfo;
    }


    @Override
    public void sdkLogin(Activity activity) {
        if (!isInit){
            if (mSdkCallBack!=null){
                mSdkCallBack.onLoginResult(-2003,new LiuLianUser());
            }
            return;
        }
        FloatView.getInstance().onDestroyFloatView();
        Log.i(TAG,"--sdklogin--");

        LiulianHistoryAccount lastLoginAccount = LiulianLoginControl.getInstance().getLastLoginAccount(activity);
        Log.i(TAG,"lastLoginAccount:"+lastLoginAccount);
        Log.i(TAG,"isautologin:"+LiulianLoginControl.getInstance().isAutoLogin(mContext));
        // Any missing token, uid or name, or auto login turned off, opens the full login dialog.
        // For example, a saved account with a token but an empty uid goes to the dialog, not to
        // auto login.
        if (TextUtils.isEmpty(lastLoginAccount.getToken())||TextUtils.isEmpty(lastLoginAccount.getUid())||TextUtils.isEmpty(lastLoginAccount.getUname())||!LiulianLoginControl.getInstance().isAutoLogin(mContext)){
            LiulianLoginControl.getInstance().createLoginDialog(mContext).show(((Activity) mContext).getFragmentManager(), "logindialog");
        }else{
            startAutoLogin(activity,lastLoginAccount.getUname(),lastLoginAccount.getPwd(),lastLoginAccount.getUid(),lastLoginAccount.getToken());
        }

    }

    /**
     * Shows a switch-account prompt for the saved user. Switching opens the login dialog. Auto
     * login checks the saved uid and token, and on success adds the name and password to the
     * account list before afterLoginSuccess.
     */
    private void startAutoLogin(Activity activity, final String username, final String pwd, final String uid, final String token) {

        SwitchAccountDialog switchAccountDialog = new SwitchAccountDialog();
        switchAccountDialog.setSwitchAccountListener(username, new SwitchAccountDialog.SwitchAccountListener() {
            @Override
            public void SwitchAccount() {
                LiulianLoginControl.getInstance().createLoginDialog(mContext).show(((Activity) mContext).getFragmentManager(), "logindialog");
            }

            @Override
            public void autoLogin() {
                LiulianLoginControl.getInstance().checkTokenFromServer(uid, token, new HttpCallBack<LoginReturn>() {
                    @Override
                    public void fail(String msg) {
                        Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
                        afterLoginFail();
                    }

                    @Override
                    public void success(LoginReturn result) {
                        //把此次切换的账号和密码添加到账号管理中去。
                        LiulianLoginControl.getInstance().addNewAccount(mContext,username,pwd);
                        afterLoginSuccess(result);
                    }
                });
            }
        });
        switchAccountDialog.show(activity.getFragmentManager(),"");
    }

    /**
     * Logs in with the new credentials and reports through the shared listener: a failure gives
     * -2002, success runs afterLoginSuccess, then the registration report and the account save.
     */
    public void registSuccess(final String uname, final String pwd, boolean isRandomRegist) {

        LoadingDialog.showDialogForLoading(mContext,"登陆中...");

        LiulianLoginControl.getInstance().loginByAccount(uname, pwd, new HttpCallBack<LoginReturn>() {
            @Override
            public void fail(String msg) {
                Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
                listener.login(-1,null);
            }
            @Override
            public void success(LoginReturn result) {
                listener.login(1,result);
                LlhyAdSDK.getInstance().registReport("account",uname);
                LiulianLoginControl.getInstance().addNewAccount(mContext,uname,pwd);
            }
        });
        //如果是随机注册的账号还需要弹出提示。
        if (isRandomRegist){
            // Runs right after the login request is issued, not in its callback, so the
            // quick-register tip appears whatever the login result.
            showQuickRegist(uname,pwd);
        }
    }

    public void showQuickRegist(String account,String pwd){
        QuickRegistDialog quickRegistDialog = new QuickRegistDialog(account, pwd);
        FragmentManager fm = ((Activity)mContext).getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(quickRegistDialog, "quickregistdialog");
        // Allows the dialog to be added even after the activity state is saved; it would then be
        // lost if the activity is recreated.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void sdkPay(Activity ctx, final LiulianPayInfo payInfo) {
        mPayInfo = payInfo;
        Log.i(TAG,"--begin to pay--");

        LoginReturn loginInfo = getLoginInfo();
        //没有登陆对象或者未开启防沉迷开关， 可以进入支付页面
        if(loginInfo!=null&&loginInfo.getPayFcm()!=0&&loginInfo.getFcm().equals("0")){
            // Shown only when a login exists, the pay-time check is on and fcm is "0"; the order
            // flag is left unchanged.
            showFcmTipsDialog();
        }else {

            //防止重复下单
            if (!isGetOrderIng){
                // Set before the request; it stays set until listener.pay runs, either on order
                // failure or after the order check.
                isGetOrderIng = true;
                requestPayOrderInfo(ctx,payInfo);
            }else{
                ToastUtils.toastShow(mContext, "正在下单，请勿重复操作！");
            }

        }

    }

    /**
     * Confirm opens the real-name dialog with a null listener, so no verification result reaches
     * the game from this path; cancel does nothing.
     */
    public void showFcmTipsDialog(){
        CommonTipsDialog tipsDialog =  new CommonTipsDialog(CommonTipsDialog.TIPS_TYPE_FCM, new CommonTipsDialog.OnTipBtnOnClickListener() {
            @Override
            public void onConfirm() {
                UserFcmDialog userFcmDialog = new UserFcmDialog();
                userFcmDialog.setListener(null);
                userFcmDialog.show(((Activity)mContext).getFragmentManager(), "userfcmdialog");
            }
            @Override
            public void onCancel() {
            }
        });
        tipsDialog.show(((Activity)mContext).getFragmentManager(),"");

    }

    public LiulianPayInfo getPayInfo(){
        return mPayInfo;
    }

    /**
     * A failed order request maps -2 to -3003 and clears the order flag. On success the order id
     * and extension are written into the caller's pay info and the hotline is copied into a global
     * constant. The order report is sent, then the pay dialog opens.
     */
    private void requestPayOrderInfo(final Activity ctx, final LiulianPayInfo payInfo) {

        LoadingDialog.showDialogForLoading(ctx,"正在获取订单....");
        //请求订单后才弹出支付页面。
        LiulianPayControl.getInstance().requestOrderByService(ctx,payInfo, new HttpCallBack<OrderInfo>() {
            @Override
            public void fail(String msg) {
                Toast.makeText(mContext,"下单失败",Toast.LENGTH_SHORT).show();
                listener.pay(-2);
            }

            @Override
            public void success(OrderInfo result) {

                payInfo.setOrderID(result.getOrderid());
                payInfo.setExtension(result.getExt());
                Constants.HOTLINE = result.getHotline();

                Log.i("llhy","get order end payinfo:"+payInfo);
                //支付广告数据回传
                LlhyAdSDK.getInstance().getOrderReport(result.getOrderid(),payInfo.getPrice());
                //开始支付流程
                LiulianPayControl.getInstance().createPayDialog(mContext,payInfo).show(ctx.getFragmentManager(), "paydialog");

            }
        });
    }

    @Override
    public void sdkLogout(Activity ctx) {
        Log.i(TAG,"--begin to sdkLogout--");
        if (!isLogin){
            mSdkCallBack.onLogoutResult(-4003);
        }
        if (mLoginInfo!=null){
            LiulianLoginControl.getInstance().logout(mLoginInfo.getUname(), mLoginInfo.getUid(), new UserAccountDialog.LogoutCallback() {
                @Override
                public void fail(String msg) {
                    mSdkCallBack.onLogoutResult(-4002);
                }

                @Override
                public void success(String result) {
                    // The ad logout report is sent before the shared listener clears local state
                    // and reports 4001.
                    LlhyAdSDK.getInstance().logoutReport();
                    // The same logout as the user center's: state cleared, then 4001.
                    listener.logout(1);
                }
            });
        }
    }

    @Override
    public void sdkExit(Activity ctx, LiulianExitListener exitListener) {
        Log.i(TAG,"--begin to sdkExit--");
        LiulianExitDialog exitDialog = new LiulianExitDialog(exitListener);
        exitDialog.show(ctx.getFragmentManager(),"");
    }

    @Override
    public void  sdkSubmitRole(Activity ctx, LiulianRoleInfo roleInfo) {
        Log.i(TAG,"--begin to sdkSubmitRole--");
        Log.i("llhy","islogin:"+isLogin);
        if (roleInfo!=null&&isLogin()){
            LoginReturn loginInfo = LiulianSdkCenter.getInstance().getLoginInfo();
            systemService.submitRoleInfoToServer(roleInfo,loginInfo.getUid());
            LlhyAdSDK.getInstance().onRoleinfo(roleInfo);
        }
    }


    @Override
    public void sdkOnCreate(Activity ctx) {
        Log.i(TAG,"sdk-->sdkOnCreate");
    }

    @Override
    public void sdkOnResume(Activity ctx) {
        Log.i(TAG,"sdk-->sdkOnResume");
        if (isLogin){
            if (!FloatView.getInstance().isShowing()) {
                FloatView.getInstance().startFloatView(ctx);
            }
        }
        LlhyAdSDK.getInstance().onResume(ctx);
    }

    @Override
    public void sdkOnStart(Activity ctx) {
        Log.i(TAG,"sdk-->sdkOnStart");
    }

    @Override
    public void sdkOnPause(Activity ctx) {
        Log.i(TAG,"sdk-->sdkOnPaus");
        LlhyAdSDK.getInstance().onPause(ctx);
    }

    @Override
    public void sdkOnStop(Activity ctx) {
        Log.i(TAG,"sdk-->sdkOnStop");
    }

    @Override
    public void sdkOnRestart(Activity ctx) {
        Log.i(TAG,"sdk-->sdkOnRestart");
    }

    @Override
    public void sdkOnDestroy(Activity ctx) {
        Log.i(TAG,"sdk-->sdkODestroy");
    }

    @Override
    public void sdkOnNewIntent(Activity context, Intent intent) {
        Log.i(TAG,"sdk-->sdkOnNewIntent");
    }

    @Override
    public void sdkOnActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
        Log.i(TAG,"sdk-->sdkOnActivityResult");
    }

    @Override
    public void sdkOnRequestPermissionsResult(Activity context, int requestCode, String permissions[], int[] grantResults) {
        Log.i(TAG,"sdk-->onRequestPermissionsResult");
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            int grantResult = grantResults[i];
            Log.i(TAG,permission+"----"+grantResult);
            if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResult == PackageManager.PERMISSION_GRANTED) {
                mDeviceParam = LiulianUtil.getDeviceInfo(mContext);
                Log.i(TAG,"sdk-->permission"+permission);
            }
            if (permission.equals(Manifest.permission.READ_PHONE_STATE) && grantResult == PackageManager.PERMISSION_GRANTED){
                mDeviceParam = LiulianUtil.getDeviceInfo(mContext);
                Log.i(TAG,"sdk-->permission"+permission);
            }
        }
        //在广告的权限回调中处理如果拒绝还是同意
        if (requestCode== LlhyAdSDK.PERMISSIONCODE){
            // Only the ad SDK's own request code is passed on, together with the raw grant
            // results.
            LlhyAdSDK.getInstance().onRequestPermissionsResult(context,grantResults);
        }
    }

    /**
     * Returns silently when not logged in or when no listener is given. An fcm of "1" reports
     * authentication(1, ...) at once; any other value opens the real-name dialog with the
     * listener.
     */
    public void userFcm(Activity activity, LiulianFcmListener listener) {
        if (!isLogin||listener==null){
            return;
        }else{
            //已实名认证则直接回调，否则弹出实名认证窗口
            LoginReturn loginInfo = getLoginInfo();

            if (loginInfo!=null&&loginInfo.getFcm().equals("1")){
                listener.authentication(1,"你已经实名认证");
            }else{
                UserFcmDialog userFcmDialog = new UserFcmDialog();
                userFcmDialog.setListener(listener);
                userFcmDialog.show(activity.getFragmentManager(),"userfcmdialog");
            }

        }

    }

    /**
     * Returns null when not logged in. Returns an empty object when the platform info holds no
     * user. Otherwise bindPhone is false for a null value and true only for "1", and fcm is true
     * only for "1".
     */
    public LLUserInfo getUserInfo(Context context){
        LLUserInfo userInfo = new LLUserInfo();
        if (!isLogin){
            return null;
        }

        LoginReturn loginReturn = getmPlatFormInfo().getmUserInfo();
        if (loginReturn!=null){
            userInfo.setUserID(loginReturn.getUid());
            userInfo.setUserToken(loginReturn.getToken());
            userInfo.setUserName(loginReturn.getUname());
            userInfo.setPhone(loginReturn.getPhone());
            userInfo.setBindPhone(mLoginInfo.getBindPhone()==null?false:loginReturn.getBindPhone().equals("1"));
            userInfo.setFcm(loginReturn.getFcm().equals("1"));
        }
        return  userInfo;
    }


    /**
     * The failure flag alternates on every failure. A first failure turns it true, toasts and
     * retries the same order after 5000 ms. If that retry also fails, the flag turns false and
     * -3002 is reported through the listener.
     */
    public void checkOrderPayResult(final String orderid) {

        LiulianPayControl.getInstance().checkOrderPayResult(orderid, new HttpCallBack<String>() {
            @Override
            public void fail(String msg) {
                isRetryingPayCheck = !isRetryingPayCheck;
                //状态检查异常时， 两次检查游戏一次循环：第一次延时重试，第二次才回调失败。
                if (isRetryingPayCheck){
                    Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
                    // A Handler built with no arguments uses the calling thread's Looper, so the
                    // failure callback must run on a thread that has one.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable(){
                        @Override
                        public void run(){
                            Log.e("llhy","哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈");
                            getInstance().checkOrderPayResult(orderid);
                        }
                    },5000);
                }else{
                    listener.pay(-1);
                }
            }
            @Override
            public void success(String msg) {
                Toast.makeText(mContext,"支付成功",Toast.LENGTH_SHORT).show();
                // Reports 3001 and clears the order flag, then sends the payment report using the
                // last info given to sdkPay.
                listener.pay(1);
                LlhyAdSDK.getInstance().payReport(mPayInfo);
            }
        });

    }

    // 打开公众号
    public void openPublicDialog(){
        //先弹窗用户公众号弹窗
        OfficialAccountDialog officialAccountDialog = new OfficialAccountDialog();
        // Uses the Activity stored at sdkInit, not a caller-supplied one.
        officialAccountDialog.show(((Activity)mContext).getFragmentManager(),"officialAccountDialog");
    }
}
