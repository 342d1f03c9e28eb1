/*
 * Sends device, role, update, customer-service, agreement and ad-attribution requests to BaseUrl
 * plus one of the paths inherited from BaseService. activateReport and submitRoleInfoToServer
 * build their parameter map and then post it synchronously on a new background thread.
 * checkUpdate, getCustomerFormServer and getAgreementFormServer use the asynchronous OKHttpUtils
 * calls and pass the parsed BaseModel data or the failure message to the caller's HttpCallBack.
 * sendAdReport2Server posts on the calling thread, and the ad report classes call it from new
 * threads.
 */
package com.game.sdk.net.service;

import android.app.Activity;
import android.os.Environment;
import android.util.Log;

import com.game.sdk.activity.LiulianAgreementActivity;
import com.game.sdk.center.LiulianSdkCenter;
import com.game.sdk.entity.DeviceParameter;
import com.game.sdk.entity.LiulianRoleInfo;
import com.game.sdk.net.callback.HttpCallBack;
import com.game.sdk.net.model.AdReportRecord;
import com.game.sdk.net.model.BaseModel;
import com.game.sdk.net.model.CustomerReturn;
import com.game.sdk.net.model.UpdateInfo;
import com.game.sdk.okhttp.OKHttpUtils;
import com.game.sdk.okhttp.ResultCallback;
import com.game.sdk.util.CommonUtil;
import com.game.sdk.util.common.MD5;
import com.game.sdk.util.common.SPUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SystemService extends BaseService {



    /**
     * Activation is reported once per device and package. A directory in external storage named
     * llhy plus the MD5 of the package name marks that the report was sent. The directory is
     * created before the request starts, so a later call skips the report whether or not that post
     * succeeded. With no network, neither the directory nor the request is made, and the next call
     * tries again.
     */
    public void activateReport(Activity context) {
        boolean isActivate = (boolean) SPUtils.get(context, "liuliansdk.xml", "isActivate", false);

        Log.d("llhy","activateReport-" + isActivate);
        File file = new File(Environment.getExternalStorageDirectory(), "llhy" + MD5.getMD5String("" + context.getPackageName())); // 根据渠道包名区分
        Log.d("llhy","activateReport-" + file.getName() + ";"+ file.exists());
        if (!file.exists()&& CommonUtil.isNetWorkAvailable(context)) {
            Log.i("llhy", "-----------activateReport----------------");
            file.mkdirs();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Device parameters are read from the SDK center on the background thread when
                    // the report is sent; uid and token go out as empty strings.
                    DeviceParameter mDeviceParam = LiulianSdkCenter.getInstance().getmDeviceParam();
                    Map<String, Object> params = new HashMap<>();
                    params.put("androidVersion", mDeviceParam.getSystemsdkversion());
                    params.put("cpuCores", "" + mDeviceParam.getCpuCores());
                    params.put("cpuHz", "" + mDeviceParam.getCpuHz());
                    params.put("imei", mDeviceParam.getImei());
                    params.put("ipAdress", mDeviceParam.getIp());
                    params.put("networkType", mDeviceParam.getNetwork());
                    params.put("totalMemory", mDeviceParam.getTotalMemory());
                    params.put("uuid", mDeviceParam.getUuid());

                    params.put("uid", "");    //预留字段
                    params.put("token", "");

                    boolean isActivate = OKHttpUtils.getInstance().doSyncPost(BaseUrl + ACTIVATE_GAME_URL, params);

                    Log.i("llhy", "activateReport->" + isActivate);

                }

            }).start();


        } else {
            Log.i("llhy", "activateReport->" + isActivate);
        }
    }

    /**
     * Every role field is put into the map before the thread starts, so later changes to roleInfo
     * do not alter the report. The first group is turned into text with "" + value, so a null
     * becomes "null". The guild, profession and vip fields are stored as their getters return
     * them.
     */
    public void submitRoleInfoToServer(final LiulianRoleInfo roleInfo,String uid){
        final Map<String, Object> params = new HashMap<>();
        params.put("uid", ""+uid);
        params.put("dataType", ""+roleInfo.getDataType());
        params.put("serverid", ""+roleInfo.getServerID());
        params.put("serverName", ""+roleInfo.getServerName());
        params.put("roleId", ""+roleInfo.getRoleID());
        params.put("roleName", ""+roleInfo.getRoleName());
        params.put("roleLevel", ""+roleInfo.getRoleLevel());
        params.put("roleCreateTime", ""+roleInfo.getRoleCreateTime());
        params.put("moneyNum", ""+roleInfo.getMoneyNum());


        params.put("gender", roleInfo.getGender());
        params.put("guildId", roleInfo.getGuildId());
        params.put("guildLeader", roleInfo.getGuildLeader());
        params.put("guildLevel", roleInfo.getGuildLevel());
        params.put("guildName", roleInfo.getGuildName());
        params.put("guildroleid", roleInfo.getGuildroleid());
        params.put("guildrolename", roleInfo.getGuildrolename());
        params.put("power", roleInfo.getPower());
        params.put("profession", roleInfo.getProfession());
        params.put("professionid", roleInfo.getProfessionid());
        params.put("professionroleid", roleInfo.getProfessionroleid());
        params.put("professionrolename", roleInfo.getProfessionrolename());
        params.put("vip", roleInfo.getVip());

        new Thread(new Runnable() {
            @Override
            public void run() {

                OKHttpUtils.getInstance().doSyncPost(BaseUrl + SUBMIT_ROLE_URL, params);
            }
        }).start();
    }
    /**
     * Only the data part of the response reaches callback.success; on failure only the message is
     * passed on and the code is dropped.
     */
    public void checkUpdate(String cur_version, final HttpCallBack<UpdateInfo> callback){

        Map<String, Object> params = new HashMap<>();
        params.put("cur_version" , cur_version);

        OKHttpUtils.getInstance().doPost(params, BaseUrl + UPDATE_URL, new ResultCallback<BaseModel<UpdateInfo>>() {
            @Override
            public void httpSuccess(BaseModel<UpdateInfo> result) {
                Log.i("llhy","checkUpdate-->result:"+result);
                callback.success(result.getData());
            }

            @Override
            public void httpFail(int code, String msg) {
                callback.fail(msg);

            }
        });
    }
    /**
     * The server returns a bare list of customer entries. They are wrapped by adding them to the
     * data list of a new CustomerReturn before it is passed on.
     */
    public void getCustomerFormServer( final HttpCallBack<CustomerReturn> callback){

        Map<String, Object> params = new HashMap<>();

        OKHttpUtils.getInstance().doPost(params, BaseUrl + CUSTOMER_URL, new ResultCallback<BaseModel<List<CustomerReturn.Customer>>>() {

            @Override
            public void httpSuccess(BaseModel<List<CustomerReturn.Customer>> result) {
                Log.i("llhy","getCustomerFormServer-->result:"+result);
                CustomerReturn customerReturn=new CustomerReturn();
                customerReturn.getData().addAll(result.getData());
                callback.success(customerReturn);
            }

            @Override
            public void httpFail(int code, String msg) {
                callback.fail(msg);

            }
        });
    }
    /**
     * Uses a GET with no parameters and forwards the response data or the failure message.
     */
    public void getAgreementFormServer( final HttpCallBack<LiulianAgreementActivity.AgreeMentContent> callback){

        Map<String, Object> params = new HashMap<>();

        OKHttpUtils.getInstance().doAsyncGet(BaseUrl + USER_AGREEMENTURL, new ResultCallback<BaseModel<LiulianAgreementActivity.AgreeMentContent>>() {

            @Override
            public void httpSuccess(BaseModel<LiulianAgreementActivity.AgreeMentContent> result) {
                Log.i("llhy","getAgreementFormServer-->result:"+result);

                callback.success(result.getData());
            }

            @Override
            public void httpFail(int code, String msg) {
                callback.fail(msg);

            }
        });
    }


    //上报adsdk需要的字段
    public void sendAdReport2Server(AdReportRecord recordInfo,String inputTypeId,final String actionType,String reportResult,String reportData){
        // Device identifiers come from recordInfo. uid comes from the current login when the user
        // is logged in, and from recordInfo otherwise.
        Map<String, Object> params = new HashMap<>();

        params.put("adId",recordInfo.getAdId());
        params.put("agentId",recordInfo.getAgentId());
        params.put("imei",recordInfo.getImei());
        params.put("uuid",recordInfo.getUuid());
        params.put("oaid",recordInfo.getOaid());

        params.put("inputTypeId",inputTypeId);

        if(LiulianSdkCenter.getInstance().isLogin()){
            params.put("uid",LiulianSdkCenter.getInstance().getLoginInfo().getUid());
        }else {
            params.put("uid",recordInfo.getUid());
        }

        params.put("reportResult",reportResult);//广告上报报错信息
        params.put("reportData",reportData);
        // actionType selects which of the act, reg and pay flags is "1", and the other two are
        // sent empty; for example, "reg" gives reg=1, act="" and pay="". Any other value leaves
        // out all three keys, and a null actionType throws a NullPointerException here.
        if(actionType.equals("act")){
            params.put("act","1");
            params.put("reg","");
            params.put("pay","");
        }
        if(actionType.equals("reg")){
            params.put("reg","1");
            params.put("act","");
            params.put("pay","");
        }
        if(actionType.equals("pay")){
            params.put("pay","1");
            params.put("act","");
            params.put("reg","");
        }

        // Runs on the caller's thread; only the boolean outcome is kept, and it is logged with the
        // action type.
        boolean result = OKHttpUtils.getInstance().doPost(BaseUrl + SEND_REPORT_RECORD, params);

        Log.i("llhy","sendAdReport2Server result-->" + actionType + " " + result);
    }



}
