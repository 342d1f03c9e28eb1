/*
 * Forwards app-start, registration, login, order and payment events to the GDTAction library. It
 * also mirrors start, registration and payment to the SDK's own server through
 * SystemService.sendAdReport2Server, with inputTypeId "4". init reads the id and key from manifest
 * meta-data and sets isInit, and each report method returns at once while isInit is false. On
 * Android M and later, startApp checks READ_PHONE_STATE, and the outcome of the permission request
 * reaches OnRequestPermissionsResult through LlhyAdSDK.
 */
package com.game.sdk.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.game.sdk.center.LiulianSdkCenter;
import com.game.sdk.entity.LiulianParamKey;
import com.game.sdk.entity.LiulianPayInfo;
import com.game.sdk.net.service.SystemService;
import com.game.sdk.util.CommonUtil;
import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GdtSdkReportUtil implements IReport {

    private static GdtSdkReportUtil instance = null;
    private static final String TAG = GdtSdkReportUtil.class.getSimpleName();
    private static Context mContext;
    private static String GDT_KEY;
    private static int GDT_ID;
    /**
     * Set only by init: true when GDT_ID is non-zero and GDT_KEY is non-empty.
     */
    private boolean isInit = false;
    SystemService service = new SystemService();

    public static GdtSdkReportUtil getInstance() {
        if (instance == null) {
            instance = new GdtSdkReportUtil();
        }
        return instance;
    }


    @Override
    public void init(Context context) {
        mContext = context;
        GDT_KEY = CommonUtil.getStringFromMateData(context, LiulianParamKey.LLHY_GDT_KEY);
        GDT_ID = CommonUtil.getIntFromMateData(context, LiulianParamKey.LLHY_GDT_ID);
        // An id of 0 or an empty key skips GDTAction.init and leaves the instance disabled; each
        // successful init ends by logging START_APP.
        if (GDT_ID == 0 || TextUtils.isEmpty(GDT_KEY)) {
            isInit = false;
            return;
        }
        GDTAction.init(mContext, "" + GDT_ID, GDT_KEY);
        isInit = true;
        Log.i(TAG, "" + GDT_ID);
        Log.i(TAG, "GDT上报初始化成功");
        logAction("START_APP");
    }

    public void startApp(Activity context) {
        if (!isInit) {
            return;
        }
        // From Android M on, START_APP is logged only when READ_PHONE_STATE is already granted;
        // otherwise the permission is requested and no action is logged here. The server act
        // report below is sent in both cases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission(context);
        } else {
            logAction("START_APP");
        }

        new Thread(new Runnable() {
            @Override
            public void run() {  //type:4

                service.sendAdReport2Server(LiulianSdkCenter.getInstance().getRecordInfo(),"4","act","","");
            }
        }).start();
    }

    public boolean isInit() {
        return isInit;
    }

    @Override
    public void registReport(String method, final String uname) {
        if (!isInit) {
            return;
        }
        // A JSONException is only printed, so REGISTER is still logged with the fields that were
        // put before the failure.
        JSONObject actionParam = new JSONObject();
        try {
            actionParam.put("uname", uname);
            actionParam.put("method", method);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        logAction("REGISTER", actionParam);

        new Thread(new Runnable() {
            @Override
            public void run() { //type:4

                service.sendAdReport2Server(LiulianSdkCenter.getInstance().getRecordInfo(),"4","reg","",uname);
            }
        }).start();

    }

    public void loginReport(String method) {
        if (!isInit) {
            return;
        }
        // Login goes only to GDT through ActionUtils with a success flag; no server report is
        // sent.
        ActionUtils.onLogin(method, true);

    }

    public void getOrderReport(String order) {
        if (!isInit) {
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("order", order);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GDTAction.logAction("COMPLETE_ORDER", object);
    }

    @Override
    public void payReport(final LiulianPayInfo payParams) {
        if (!isInit) {
            return;
        }
        // value is the price times 100, so a price of 6 gives 600. The same scaled amount goes to
        // ActionUtils.onPurchase, with quantity 1 and currency CNY.
        JSONObject actionParam = new JSONObject();
        try {
            actionParam.put("order", payParams.getOrderID());
            actionParam.put("roleid", payParams.getRoleId());
            actionParam.put("rolename", payParams.getRoleName());
            actionParam.put("price", payParams.getPrice());
            actionParam.put("value", payParams.getPrice()*100);
            actionParam.put("productname", payParams.getProductName());
            actionParam.put("productid", payParams.getProductId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ActionUtils.onPurchase(payParams.getProductName(),
                payParams.getProductDesc(), payParams.getProductId(), 1, "llhy", "CNY", payParams.getPrice()*100, true);

        new Thread(new Runnable() {
            @Override
            public void run() { //type:4

                // reportData is the scaled price followed directly by the product description,
                // with no separator.
                service.sendAdReport2Server(LiulianSdkCenter.getInstance().getRecordInfo(),"4","pay","",(payParams.getPrice()*100)+payParams.getProductDesc());

            }
        }).start();

    }


    private void logAction(String actionType) {
        GDTAction.logAction(actionType);
        Log.i(TAG, "GDT上报---" + actionType);
    }

    private void logAction(String actionType, JSONObject params) {
        GDTAction.logAction(actionType, params);
        Log.i(TAG, "GDT上报---" + actionType + ";params:" + params);
    }

    /**
     * Only READ_PHONE_STATE is checked, and any request carries LlhyAdSDK.PERMISSIONCODE as its
     * request code.
     */
    private void checkAndRequestPermission(final Activity activity) {

        // 检测是否所有的权限都已经授权
        List<String> lackedPermission = new ArrayList<String>();
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (lackedPermission.size() == 0) {
            // 权限都已经有了，那么直接调用SDK
            logAction("START_APP");
        } else {
            // 请求权限方法
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            ActivityCompat.requestPermissions(activity, requestPermissions, LlhyAdSDK.PERMISSIONCODE);
        }
    }

    /**
     * 判断是否所有的权限都已经授予了
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        // An empty grantResults array counts as all granted, so no prompt follows.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    public void OnRequestPermissionsResult(Activity activity, int[] grantResults) {
        if (!isInit) {
            return;
        }
        // If any permission was denied, a toast is shown and the app's system settings page opens
        // so the user can grant it there; nothing is retried automatically.
        if (!hasAllPermissionsGranted(grantResults)) {
            Toast.makeText(activity, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(intent);
        }
    }

}
