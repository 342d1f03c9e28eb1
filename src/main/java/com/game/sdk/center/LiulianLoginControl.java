/*
 * Handles account work for the SDK. One shared instance gives out the login, register and
 * forgot-password dialogs, which are created once and kept until clearAllDialog drops them. It
 * keeps the last login in one SharedPreferences file and a capped history of account and password
 * pairs in another, and getLastLoginAccount falls back from one to the other. Most server methods
 * build a parameter map and post it through OKHttpUtils. On success the caller's callback gets the
 * payload or a fixed text; on failure it gets only the server's message.
 */
package com.game.sdk.center;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.game.sdk.dialog.ForGetPwdDialog;
import com.game.sdk.dialog.LiulianLoginDialog;
import com.game.sdk.dialog.LiulianRegistDialog;
import com.game.sdk.dialog.UserAccountDialog;
import com.game.sdk.entity.LiulianHistoryAccount;
import com.game.sdk.net.callback.HttpCallBack;
import com.game.sdk.net.model.BaseModel;
import com.game.sdk.net.model.LiulianGiftInfo;
import com.game.sdk.net.model.LoginReturn;
import com.game.sdk.net.model.RandomAccount;
import com.game.sdk.net.model.RegisterModel;
import com.game.sdk.net.service.BaseService;
import com.game.sdk.okhttp.OKHttpUtils;
import com.game.sdk.okhttp.ResultCallback;
import com.game.sdk.util.Constants;
import com.game.sdk.util.common.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The only instance comes from getInstance, and its fields are all static, so every caller works
 * on the same dialogs and preference files.
 */
public class LiulianLoginControl {

    /**
     * These keys live in the LLHY_SP_FILE preferences file, are read and written through SPUtils,
     * and hold the most recent login as setLastLoginAccount saved it.
     */
    public static final String LAST_LOGIN_ACCOUNT = "llhy_account";
    public static final String LAST_LOGIN_PWD = "llhy_password";
    public static final String LLHY_AUTO_LOGIN = "llhy_auto_login";
    public static final String LAST_LOGIN_UID = "llhy_uid";
    public static final String LAST_LOGIN_TOKEN = "llhy_token";
    public static final String LLHY_SP_FILE = "liuliansdk.xml";

    /**
     * Each entry in this file maps an account name (the key) to its password (the value);
     * getAllHistoryAccount turns every entry into one history account.
     */
    public final static String HISTORY_ACCOUNT_FILE = "llhy_history_account.xml";
    private static LiulianLoginControl instance;
    private static final String TAG = LiulianLoginControl.class.getSimpleName();

    /**
     * The instance is built on the first call and the same object is returned after that.
     */
    public static LiulianLoginControl getInstance() {
        if (instance == null) {
            instance = new LiulianLoginControl();
        }
        return instance;
    }

    /**
     * These dialogs are static, so every caller gets the same objects until clearAllDialog
     * dismisses them and sets the fields back to null.
     */
    private static LiulianLoginDialog mLoginDialog = null;
    private static ForGetPwdDialog mForgetPasswordDialog = null;
    private static LiulianRegistDialog mRegistDialog = null;

    /**
     * The context argument is not used; the dialog is built once and reused, so state set on it
     * earlier stays until clearAllDialog runs.
     */
    public LiulianLoginDialog createLoginDialog(Context activity) {
        if (mLoginDialog == null) {
            mLoginDialog = new LiulianLoginDialog();
        }
        return mLoginDialog;
    }

    public ForGetPwdDialog createForgetPwdDialog(Context activity) {
        if (mForgetPasswordDialog == null) {
            mForgetPasswordDialog = new ForGetPwdDialog();
        }
        return mForgetPasswordDialog;
    }

    public LiulianRegistDialog createRegistDialog(Context activity) {
        if (mRegistDialog == null) {
            mRegistDialog = new LiulianRegistDialog();
        }
        return mRegistDialog;
    }

    /**
     * Each dialog that exists is dismissed and its reference dropped, so the next create call
     * builds a new dialog instead of returning a dismissed one.
     */
    public void clearAllDialog() {
        if (mLoginDialog != null) {
            mLoginDialog.dismiss();
            mLoginDialog = null;
        }
        if (mRegistDialog != null) {
            mRegistDialog.dismiss();
            mRegistDialog = null;
        }
        if (mForgetPasswordDialog != null) {
            mForgetPasswordDialog.dismiss();
            mForgetPasswordDialog = null;
        }
    }

    /**
     * 是否自动登录
     * @param context
     * @param defaultvalue
     */
    public void setAutoLogin(Context context, boolean defaultvalue) {
        SPUtils.put(context,  LLHY_SP_FILE,LLHY_AUTO_LOGIN, defaultvalue);

    }

    /**
     * Returns false if setAutoLogin has never stored the flag, because false is the default passed
     * to SPUtils.
     */
    public boolean isAutoLogin(Context context) {
        Boolean value = (Boolean) SPUtils.get(context,  LLHY_SP_FILE, LLHY_AUTO_LOGIN, false);
        return value;
    }

    /**
     * 获取最后登录账号所使用的信息
     */
    public LiulianHistoryAccount getLastLoginAccount(Activity activity) {
        // Chooses a source in order: stored name and password if both are non-empty; otherwise a
        // stored token and uid if both are non-empty, together with whatever name and password are
        // saved; otherwise the last entry of the history list; otherwise an empty account object.
        LiulianHistoryAccount info = new LiulianHistoryAccount();
        String uname = (String) SPUtils.get(activity, LLHY_SP_FILE, LAST_LOGIN_ACCOUNT, "");
        String pwd = (String) SPUtils.get(activity, LLHY_SP_FILE, LAST_LOGIN_PWD, "");
        String uid = (String) SPUtils.get(activity, LLHY_SP_FILE, LAST_LOGIN_UID, "");
        String token = (String) SPUtils.get(activity, LLHY_SP_FILE, LAST_LOGIN_TOKEN, "");
        List<LiulianHistoryAccount> list = getAllHistoryAccount(activity);
        if (TextUtils.isEmpty(uname) || TextUtils.isEmpty(pwd)) {
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(uid)) {
                info.setUname(uname);
                info.setPwd(pwd);
                info.setToken(token);
                info.setUid(uid);
            } else {
                // Example: no saved password and no token, with two history entries, returns the
                // second element of the list that getAllHistoryAccount built.
                if (list != null && list.size() > 0) {
                    info = list.get(list.size() - 1);
                    Log.i(TAG, "u:" + info.getUname() + ", ");
                }
            }
        } else {
            info.setUname(uname);
            info.setPwd(pwd);
            info.setToken(token);
            info.setUid(uid);
        }
        return info;
    }

    /**
     * 保存最近一次登录的账号密码
     *
     * @param uname
     * @param pwd
     */
    public void setLastLoginAccount(Context mContext, String uname, String pwd, String uid, String token) {
        // Each value is written only when it is non-null, so passing null keeps the value stored
        // before; an empty string does replace it.
        if (pwd != null)
            SPUtils.put(mContext, LLHY_SP_FILE, LAST_LOGIN_PWD, pwd);
        if (uname != null)
            SPUtils.put(mContext, LLHY_SP_FILE, LAST_LOGIN_ACCOUNT, uname);
        if (token != null)
            SPUtils.put(mContext, LLHY_SP_FILE, LAST_LOGIN_TOKEN, token);
        if (uid != null)
            SPUtils.put(mContext, LLHY_SP_FILE, LAST_LOGIN_UID, uid);
    }

    /**
     * 添加一个新账号
     * @param account
     * @param password
     */
    public void addNewAccount(Context context, String account, String password) {
        // A null or empty password stores nothing, so accounts without a password never enter the
        // history.
        if (password == null || TextUtils.isEmpty(password)) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences(HISTORY_ACCOUNT_FILE, Context.MODE_PRIVATE);
        // If the account is already stored, only its password is replaced below and the history is
        // not trimmed.
        String oldaccountpwd = preferences.getString(account, "");
        SharedPreferences.Editor editor = preferences.edit();
        if (TextUtils.isEmpty(oldaccountpwd)) {
            Map<String, ?> allHistory = preferences.getAll();
            Iterator<? extends Map.Entry<String, ?>> iterator = allHistory.entrySet().iterator();
            // While the history holds at least Constants.HISTORY_ACCOUNT_NUM entries, entries are
            // removed in map iteration order, both from the counted map and through the editor.
            // The entry matching the saved last-login account is skipped. Example with a limit of
            // N and N stored entries: the first entry that isn't the current account is removed,
            // the size becomes N-1, the loop ends, and adding the new account brings it back to N.
            while (iterator.hasNext() && allHistory.size() >= Constants.HISTORY_ACCOUNT_NUM) {
                Map.Entry<String, ?> ac = iterator.next();
                String curAccount = (String) SPUtils.get(context, LLHY_SP_FILE, LAST_LOGIN_ACCOUNT, "");
                if (!ac.getKey().equals(curAccount)) {
                    iterator.remove();//使用迭代器的remove()方法删除元素
                    editor.remove(ac.getKey());
                }

                //只保存5个账号，最多，账号不能被删
            }
        }
        // This runs after the removals, so the new account is never trimmed; commit writes to
        // storage before the method returns.
        editor.putString(account, password);
        editor.commit();
    }

    /**
     * 获取所有的历史账号
     *
     * @param ctx
     * @return
     */
    public List<LiulianHistoryAccount> getAllHistoryAccount(Activity ctx) {
        // Each preference entry becomes one account, with the key as name and the value as
        // password. If reading fails, the accounts built so far are returned, so the result is
        // never null.
        List<LiulianHistoryAccount> accounts = new ArrayList<>();
        try {
            SharedPreferences preferences = ctx.getSharedPreferences(HISTORY_ACCOUNT_FILE, Context.MODE_PRIVATE);
            // This unchecked cast relies on every value in the file being a String, which is what
            // addNewAccount writes.
            Map<String, String> allAccount = (Map<String, String>) preferences.getAll();
            for (Map.Entry<String, String> entry : allAccount.entrySet()) {
                LiulianHistoryAccount info = new LiulianHistoryAccount();
                info.setUname(entry.getKey());
                info.setPwd(entry.getValue());
                accounts.add(info);
            }
        } catch (Exception e) {
            Log.e(TAG, "get history account error");
            e.printStackTrace();
        }
        return accounts;
    }

    /**
     * 删除历史账号
     *
     * @param account
     */
    public boolean removeHistoryAccount(Context context, String account) {
        // Removing an account that isn't stored still returns true; false comes only from an
        // exception. The last-login keys are not touched, so getLastLoginAccount can still return
        // the removed account.
        try {
            SharedPreferences preferences = context.getSharedPreferences(HISTORY_ACCOUNT_FILE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.remove(account);
            editor.commit();
            return true;
        } catch (Exception e) {

            return false;
        }
    }

    /**
     * 登录验证
     *
     * @param username
     * @param pwd
     */
    public void loginByAccount(String username, String pwd, HttpCallBack<LoginReturn> callback) {
        // Posts the name and password to the login URL. On success the caller gets the LoginReturn
        // payload; on failure it gets only the message, and the HTTP code is dropped.
        Map<String, Object> params = new HashMap<>();
        params.put("uname", username);
        params.put("pwd", pwd);
        Log.i("llhy", "uname:" + username);
        OKHttpUtils.getInstance().doPost(params, BaseService.BaseUrl + BaseService.LOGIN_URL, new ResultCallback<BaseModel<LoginReturn>>() {
            @Override
            public void httpSuccess(BaseModel<LoginReturn> result) {
                Log.i("llhy", "loginByAccount-->success:"+result);
                callback.success(result.getData());
            }

            @Override
            public void httpFail(int code, String msg) {
                Log.i("llhy", "result:"+msg);
                callback.fail(msg);
            }
        });
    }

    /**
     * 验证码登录、注册
     * @param phone
     * @param code
     * @param callback
     */
    public void loginByPhone(String phone, String code, HttpCallBack<LoginReturn> callback) {
        // Posts to the same login URL as loginByAccount but sends phone, code and the phone
        // reg_type in place of the name and password fields.
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        params.put("reg_type", Constants.REG_TYPE.REG_BY_PHONE);
        OKHttpUtils.getInstance().doPost(params, BaseService.BaseUrl + BaseService.LOGIN_URL, new ResultCallback<BaseModel<LoginReturn>>() {
            @Override
            public void httpSuccess(BaseModel<LoginReturn> result) {
                Log.i("llhy", "loginByPhone-success:"+result);
                callback.success(result.getData());
            }

            @Override
            public void httpFail(int code, String msg) {
                Log.i("llhy", "result:"+msg);
                callback.fail(msg);
            }
        });
    }

    /**
     * 快捷登录
     * @param phone
     */
    public void loginQuickByPhone(String phone, HttpCallBack<LoginReturn> loginReturnHttpCallBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        // Unlike the other calls in this class, the URL is BaseService.QUICK_LOGIN_BY_PHONE alone,
        // with no BaseService.BaseUrl in front.
        OKHttpUtils.getInstance().doPost(params, BaseService.QUICK_LOGIN_BY_PHONE, new ResultCallback<BaseModel<LoginReturn>>() {
            @Override
            public void httpSuccess(BaseModel<LoginReturn> result) {
                Log.i("llhy", "loginByVisitor-->success:"+result);
                loginReturnHttpCallBack.success(result.getData());
            }

            @Override
            public void httpFail(int code, String msg) {
                Log.i("llhy", "result:"+msg);
                loginReturnHttpCallBack.fail(msg);
            }
        });
    }

    /**
     * 游客登录
     *
     */
    public void loginByVisitor(HttpCallBack<LoginReturn> loginReturnHttpCallBack) {
        // Sends an empty parameter map and returns the result as a LoginReturn, like the other
        // login calls.
        Map<String, Object> params = new HashMap<>();
        OKHttpUtils.getInstance().doPost(params, BaseService.BaseUrl + BaseService.LOGIN_VISITOR, new ResultCallback<BaseModel<LoginReturn>>() {
            @Override
            public void httpSuccess(BaseModel<LoginReturn> result) {
                Log.i("llhy", "loginByVisitor-->success:"+result);
                loginReturnHttpCallBack.success(result.getData());
            }

            @Override
            public void httpFail(int code, String msg) {
                Log.i("llhy", "result:"+msg);
                loginReturnHttpCallBack.fail(msg);
            }
        });
    }


    /**
     * 刷新账号密码
     * @param callback
     */
    public void refreshAccount (HttpCallBack<RandomAccount> callback) {
        // Uses a GET with no parameters instead of a POST and passes the RandomAccount payload to
        // the caller.
        OKHttpUtils.getInstance().doAsyncGet(BaseService.BaseUrl + BaseService.RANDOM_ACCOUNT_URL, new ResultCallback<BaseModel<RandomAccount>>() {
            @Override
            public void httpSuccess(BaseModel<RandomAccount> result) {
                Log.i("llhy", "refreshAccount-->success:"+result);
                callback.success(result.getData());
            }

            @Override
            public void httpFail(int code, String msg) {
                Log.i("llhy", "result:"+msg);
                callback.fail(msg);
            }
        });
    }

    /**
     * 快速注册
     * @param uname
     * @param pwd
     * @param callBack
     */
    public void quickRegist(String uname, String pwd, HttpCallBack<RegisterModel> callBack) {
        // Uses the same fields as loginByAccount plus the account reg_type and posts them to the
        // register URL. Failures are passed on without being logged.
        Map <String, Object> params = new HashMap<>();
        params.put("uname", uname);
        params.put("pwd", pwd);
        params.put("reg_type", Constants.REG_TYPE.REG_BY_ACCOUNT);
        OKHttpUtils.getInstance().doPost(params, BaseService.BaseUrl + BaseService.REG_URL, new ResultCallback<BaseModel<RegisterModel>>() {
            @Override
            public void httpSuccess(BaseModel<RegisterModel> result) {
                Log.i("llhy", "quickRegist-->success:"+result);
                callBack.success(result.getData());
            }

            @Override
            public void httpFail(int code, String msg) {
                callBack.fail(msg);
            }
        });
    }

    /**
     * 获取手机验证码
     * @param phone
     * @param uname
     * @param type
     * @param callBack
     */
    public void getPhoneCode(String phone, String uname, String type, HttpCallBack<String> callBack) {
        // The type argument is forwarded unchanged. On success the response is only logged, and
        // the caller always gets a fixed confirmation text instead of the server's message.
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("uname", uname);
        params.put("type", type);
        OKHttpUtils.getInstance().doPost(params, BaseService.BaseUrl + BaseService.GET_PHONE_CODE, new ResultCallback<BaseModel>() {
            @Override
            public void httpSuccess(BaseModel result) {
                Log.i("llhy", "getPhoneCode-->result:"+result);
                callBack.success("验证码已发送，请注意查收");
            }

            @Override
            public void httpFail(int code, String msg) {
                callBack.fail(msg);
            }
        });
    }

    public void checkPhoneCode(String phone, String uname, String code, HttpCallBack<String> callBack) {
        callBack.success("验证码验证成功");
    }


    /**
     * 注销
     * @param uname
     * @param uid
     */
    public void logout(String uname, String uid, UserAccountDialog.LogoutCallback logoutCallback) {
        // Reports through the dialog's LogoutCallback, not HttpCallBack, and sends a fixed text on
        // success.
        Map<String, Object> params = new HashMap<>();
        params.put("uname", uname);
        params.put("uid", uid);
        OKHttpUtils.getInstance().doPost(params, BaseService.BaseUrl + BaseService.LOGOUT_URL, new ResultCallback<BaseModel>() {
            @Override
            public void httpSuccess(BaseModel result) {
                Log.i("llhy", "result:"+result);
                logoutCallback.success("注销成功");
            }

            @Override
            public void httpFail(int code, String msg) {
                Log.i("llhy", "result:"+msg);
                logoutCallback.fail(msg);
            }
        });
    }

    /**
     * 绑定手机
     * @param phone
     * @param code
     */
    public void bindingPhone(String uname, String uid, String phone, String code, HttpCallBack<String> callBack) {
        // Sends uname and uid along with the phone and code. A success gives only a fixed text, so
        // the response body never reaches the caller.
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("uname", uname);
        params.put("uid", uid);
        params.put("code", code);
        OKHttpUtils.getInstance().doPost(params, BaseService.BaseUrl + BaseService.BIND_PHONE_URL, new ResultCallback<BaseModel>() {
            @Override
            public void httpSuccess(BaseModel result) {
                Log.i("llhy", "result-->getcode:"+result);
                callBack.success("绑定手机成功");
            }

            @Override
            public void httpFail(int code, String msg) {
                callBack.fail(msg);
            }
        });
    }

    /**
     * 重置密码
     * @param uname
     * @param phone
     * @param pwd
     * @param code
     */
    public void resetPwd(String uname, String phone, String pwd, String code, HttpCallBack<String> callBack) {
        // Identifies the account by uname, phone and code instead of the old password, unlike
        // changePwd.
        Map<String, Object> params = new HashMap<>();
        params.put("pwd", pwd);
        params.put("phone", phone);
        params.put("uname", uname);
        params.put("code", code);
        OKHttpUtils.getInstance().doPost(params, BaseService.BaseUrl + BaseService.RESET_PWD_URL, new ResultCallback<BaseModel>() {
            @Override
            public void httpSuccess(BaseModel result) {
                Log.i("llhy", "result-->getcode:"+result);
                callBack.success("重置密码成功");
            }

            @Override
            public void httpFail(int code, String msg) {
                callBack.fail(msg);
            }
        });
    }

    /**
     * 修改密码
     * @param uname
     * @param oldpwd
     * @param newpwd
     * @param callBack
     */
    public void changePwd(String uname, String oldpwd, String newpwd, HttpCallBack<String> callBack) {
        // The old password goes in the pwd field and the new one in newpwd. The password saved in
        // history and last login is not updated here, so keeping a saved login working takes
        // separate calls to addNewAccount and setLastLoginAccount.
        Map<String, Object> params = new HashMap<>();
        params.put("pwd", oldpwd);
        params.put("newpwd", newpwd);
        params.put("uname", uname);
        OKHttpUtils.getInstance().doPost(params, BaseService.BaseUrl + BaseService.CHANGE_PWD, new ResultCallback<BaseModel>() {
            @Override
            public void httpSuccess(BaseModel result) {
                Log.i("llhy", "changePwd-->result:"+result);
                callBack.success("修改密码成功");
            }

            @Override
            public void httpFail(int code, String msg) {
                callBack.fail(msg);
            }
        });
    }

    /**
     * 实名信息
     * @param uname
     * @param uid
     * @param callBack
     */
    public void userFcm(String uname, String uid, String realName, String cardId, HttpCallBack<String> callBack) {
        // Maps the real name and card number to the server's truename and idcard fields, sent with
        // the account's uname and uid.
        Map<String, Object> params = new HashMap<>();
        params.put("idcard", cardId);
        params.put("truename", realName);
        params.put("uname", uname);
        params.put("uid", uid);
        OKHttpUtils.getInstance().doPost(params, BaseService.BaseUrl + BaseService.FCM_URL, new ResultCallback<BaseModel>() {
            @Override
            public void httpSuccess(BaseModel result) {
                Log.i("llhy", "userFcm-->result:"+result);
                callBack.success("实名认证成功");
            }

            @Override
            public void httpFail(int code, String msg) {
                callBack.fail(msg);
            }
        });
    }

    public void getServiceInfo() {

    }

    /**
     * 获取礼包列表
     * @param uid
     * @param callBack
     */
    public void getGiftLists(String uid, HttpCallBack<List<LiulianGiftInfo>> callBack) {
        // Posts only the uid and passes the decoded gift list payload on to the caller.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        OKHttpUtils.getInstance().doPost(params, BaseService.BaseUrl + BaseService.GET_GIFT_LIST_URL, new ResultCallback<BaseModel<List<LiulianGiftInfo>>>() {
            @Override
            public void httpSuccess(BaseModel<List<LiulianGiftInfo>> result) {
                Log.i("llhy", "result:"+result);
                callBack.success(result.getData());
            }

            @Override
            public void httpFail(int code, String msg) {
                callBack.fail(msg);
            }
        });
    }


    /**
     * 领取礼包
     * @param uid
     * @param giftId
     */
    public void getGiftCode(String uid, int giftId, HttpCallBack<String> callBack) {
        // giftId is sent as text. On success the caller gets the response's message instead of a
        // data payload, and appending an empty string turns a null message into the text "null".
        Map<String, Object> params = new HashMap<>();
        params.put("giftId", giftId+"");
        params.put("uid", uid);
        OKHttpUtils.getInstance().doPost(params, BaseService.BaseUrl + BaseService.GET_GIFT_CODE_URL, new ResultCallback<BaseModel>() {
            @Override
            public void httpSuccess(BaseModel result) {
                Log.i("llhy", "getGiftCode-->result:"+result);
                callBack.success(result.getMsg()+"");
            }

            @Override
            public void httpFail(int code, String msg) {
                callBack.fail(msg);
            }
        });
    }

    /**
     * 验证token
     * @param uid
     * @param token
     * @param callBack
     */
    public void checkTokenFromServer(String uid, String token, HttpCallBack<LoginReturn> callBack) {
        // Appending an empty string to uid sends the text "null" when uid is null. On success the
        // LoginReturn payload is passed to the caller, as the login methods do.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid+"");
        params.put("token", token);
        OKHttpUtils.getInstance().doPost(params, BaseService.BaseUrl + BaseService.VERIFY_LOGIN_TOKEN, new ResultCallback<BaseModel<LoginReturn>>() {
            @Override
            public void httpSuccess(BaseModel<LoginReturn> result) {
                Log.i("llhy", "getGiftCode-->result:"+result);
                callBack.success(result.getData());
            }

            @Override
            public void httpFail(int code, String msg) {
                callBack.fail(msg);
            }
        });
    }
}
