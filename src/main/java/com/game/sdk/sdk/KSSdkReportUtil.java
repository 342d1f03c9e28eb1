/*
 * Reports activation, page resume and pause, registration, payment, order and role events to the
 * TurboAgent library. It mirrors activation, registration and payment to the SDK's server with
 * inputTypeId "8". init needs a non-zero id and a non-empty app name; otherwise isInit stays false
 * and each report method returns without reporting.
 */
package com.game.sdk.sdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.game.sdk.center.LiulianSdkCenter;
import com.game.sdk.entity.LiulianParamKey;
import com.game.sdk.entity.LiulianPayInfo;
import com.game.sdk.entity.LiulianRoleInfo;
import com.game.sdk.net.service.SystemService;
import com.game.sdk.util.CommonUtil;
import com.kwai.monitor.log.OAIDProxy;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;

public class KSSdkReportUtil implements IReport {

    private static KSSdkReportUtil instance = null;
    private static final String TAG = KSSdkReportUtil.class.getSimpleName();
    private static Context mContext;
    private static int KS_ID;
    private static String KS_NAME;
    private boolean isInit = false;
    SystemService service = new SystemService();

    public static KSSdkReportUtil getInstance() {
        if (instance == null) {
            instance = new KSSdkReportUtil();
        }
        return instance;
    }

    @Override
    public void init(Context context) {
        mContext = context;
        KS_ID = CommonUtil.getIntFromMateData(context, LiulianParamKey.LLHY_KS_ID);
        KS_NAME = CommonUtil.getStringFromMateData(context, LiulianParamKey.LLHY_KS_NAME);
        if (KS_ID == 0 || TextUtils.isEmpty(KS_NAME)) {
            isInit = false;
            return;
        }
        // The OAID is supplied through the proxy and read from the SDK center's device parameters
        // whenever TurboAgent asks for it. The channel is fixed at "1" and debug logging is on.
        TurboAgent.init(
                TurboConfig.TurboConfigBuilder.create(mContext)
                        .setAppId(""+KS_ID) //AppId
                        .setAppName(KS_NAME) //应用名
                        .setAppChannel("1")  // 渠道号
                        .setOAIDProxy(new OAIDProxy() {  //用来获取 OAID
                            @Override
                            public String getOAID() {
                                return LiulianSdkCenter.getInstance().getmDeviceParam().getOaid();
                            }
                        })
                        .setEnableDebug(true)  //打印SDK日志
                        .build()
        );
        // isInit is set only after TurboAgent.init. The app-active event and the server act report
        // follow on each successful init call.
        isInit = true;
        TurboAgent.onAppActive();
        new Thread(new Runnable() {
            @Override
            public void run() {  //type:8(快手)

                service.sendAdReport2Server(LiulianSdkCenter.getInstance().getRecordInfo(),"8","act","","");

            }
        }).start();
    }


    public void onResumeReport(Activity context) {
        if (!isInit) {
            return;
        }
        TurboAgent.onPageResume(context);
    }

    public void onPauseReport(Activity context) {
        if (!isInit) {
            return;
        }
        TurboAgent.onPagePause(context);
    }


    @Override
    public void registReport(String method, final String uname) {
        if (!isInit) {
            return;
        }
        TurboAgent.onRegister();

        new Thread(new Runnable() {
            @Override
            public void run() { //type:8(快手)

                service.sendAdReport2Server(LiulianSdkCenter.getInstance().getRecordInfo(),"8","reg","",uname);

            }
        }).start();
    }


    @Override
    public void payReport(final LiulianPayInfo payParams) {
        if (!isInit) {
            return;
        }
        // The price goes to TurboAgent and to the server unscaled, unlike the GDT payment report,
        // which multiplies it by 100; the server reportData is the price as text.
        TurboAgent.onPay(payParams.getPrice());

        new Thread(new Runnable() {
            @Override
            public void run() { //type:8(快手)

                service.sendAdReport2Server(LiulianSdkCenter.getInstance().getRecordInfo(),"8","pay","",payParams.getPrice()+"");

            }
        }).start();

    }


    public void onRoleData(LiulianRoleInfo roleInfo) {
        if (!isInit) {
            return;
        }

        // Only data type 2 (passed to onGameCreateRole with the role name) and 4
        // (onGameUpgradeRole) are reported. For 4 the level string is parsed, so "35" becomes 35,
        // and a non-numeric level is dropped silently; other types are ignored.
        if (roleInfo.getDataType() == 2) {
            TurboAgent.onGameCreateRole(roleInfo.getRoleName());
        } else if (roleInfo.getDataType() == 4) {
            try {
                TurboAgent.onGameUpgradeRole(Integer.parseInt(roleInfo.getRoleLevel()));
            } catch (Exception e) {
                return;
            }
        } else {
            return;
        }
    }

    /**
     * Passes the int order price to TurboAgent only; no server report is made.
     */
    public void getOrderReport(int price) {
        if (!isInit) {
            return;
        }

       TurboAgent.onOrderSubmit(price);

    }


}
