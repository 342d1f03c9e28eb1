/*
 * Runs the payment flow for the SDK using one shared instance and a single reused pay dialog.
 * requestOrderByService builds a signed order from the logged-in user, the platform ids held by
 * LiulianSdkCenter and the product details. requestPayUrlFormServer then gets payment content for
 * an order id and pay type, and checkOrderPayResult asks the server for that order's result. Each
 * call sends the payload or message to an HttpCallBack and passes only the server's message on
 * failure.
 */
package com.game.sdk.center;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.game.sdk.dialog.LiulianPayDialog;
import com.game.sdk.entity.LLUserInfo;
import com.game.sdk.entity.LiulianPayInfo;
import com.game.sdk.net.callback.HttpCallBack;
import com.game.sdk.net.model.BaseModel;
import com.game.sdk.net.model.FinalPayInfo;
import com.game.sdk.net.model.OrderInfo;
import com.game.sdk.net.service.BaseService;
import com.game.sdk.okhttp.OKHttpUtils;
import com.game.sdk.okhttp.ResultCallback;
import com.game.sdk.util.common.MD5;

import java.util.HashMap;
import java.util.Map;

public class LiulianPayControl {
    private static LiulianPayControl instance;
    private static final String TAG = LiulianPayControl.class.getSimpleName();
    public static LiulianPayControl getInstance() {
        if (instance == null) {
            instance = new LiulianPayControl();
        }
        return instance;
    }
    private LiulianPayDialog mPayDialog;
    /**
     * The dialog is built once and reused, and each call replaces its pay info, so it shows the
     * payment from the most recent call; the context argument is not used.
     */
    public LiulianPayDialog createPayDialog(Context context, LiulianPayInfo payInfo) {
        if(mPayDialog == null) {
            mPayDialog = new LiulianPayDialog();
        }
        mPayDialog.setPayInfo(payInfo);
        return mPayDialog;

    }
    /**
     * 创建订单
     * @param context
     * @param payInfo
     */
    public void requestOrderByService(Activity context, LiulianPayInfo payInfo, HttpCallBack<OrderInfo> callBack) {
        Map<String, Object> param = new HashMap<>();
        // userInfo must not be null here, since its getters are called directly; its token is sent
        // as sessionid.
        LLUserInfo userInfo = LiulianSdkCenter.getInstance().getUserInfo(context);
        param.put("uid", userInfo.getUserID());
        param.put("uname", userInfo.getUserName());
        param.put("sessionid", userInfo.getUserToken());
        // Appending an empty string turns each field into text, so a null field is sent as "null".
        param.put("money", payInfo.getPrice()+"");
        param.put("extension", payInfo.getExtension()+"");
        param.put("rolename", payInfo.getRoleName()+"");
        param.put("roleid", payInfo.getRoleId()+"");
        param.put("rolelevel", payInfo.getRoleLevel()+"");
        param.put("serverid", payInfo.getServerId()+"");
        param.put("servername", payInfo.getServerName()+"");
        param.put("productid", payInfo.getProductId()+"");
        param.put("productname", payInfo.getProductName()+"");
        long time = System.currentTimeMillis();
        int agentId = LiulianSdkCenter.getInstance().getmPlatFormInfo().getAgentId();
        int siteId = LiulianSdkCenter.getInstance().getmPlatFormInfo().getSite_Id();
        int appid = LiulianSdkCenter.getInstance().getmPlatFormInfo().getAppId();
        // The sign is the MD5 of price, uid, agent id, app id, site id, server id and time,
        // combined in that order. The same time value is sent in the time field, so both come from
        // this single reading.
        param.put("sign", MD5.getMD5String(payInfo.getPrice() + userInfo.getUserID() + agentId + appid + siteId + payInfo.getServerId() + time));
        param.put("time", time+"");
        param.put("md5Value", "");
        param.put("payType", "");
        OKHttpUtils.getInstance().doPost(param, BaseService.BaseUrl + BaseService.GET_ORDER_URL, new ResultCallback<BaseModel<OrderInfo>>() {
            @Override
            public void httpSuccess(BaseModel<OrderInfo> result) {
                Log.i("llhy", "requestOrderByService-result:"+result);
                callBack.success(result.getData());
            }

            @Override
            public void httpFail(int code, String msg) {
                callBack.fail(msg);
            }
        });
    }

    /**
     * 从服务器获取支付内容
     * @param paytype
     * @param orderid
     * @param callBack
     */
    public void requestPayUrlFormServer(String paytype, String orderid,  HttpCallBack<FinalPayInfo> callBack) {
        Map<String, Object> param = new HashMap<>();
        param.put("orderId", orderid);
        param.put("payType", paytype);
        // This call and checkOrderPayResult use BaseService.URL as the base, not
        // BaseService.BaseUrl like the order request.
        OKHttpUtils.getInstance().doPost(param, BaseService.URL + BaseService.GET_PAY_URL,   new ResultCallback<BaseModel<FinalPayInfo>>() {
            @Override
            public void httpSuccess(BaseModel<FinalPayInfo> result) {
                Log.i("llhy", "requestPayUrlFormServer-result:"+result);
                callBack.success(result.getData());
            }

            @Override
            public void httpFail(int code, String msg) {
                callBack.fail(msg);
            }
        });


    }

    /**
     * 从服务器查询支付结果
     * @param orderid
     * @param callBack
     */
    public void checkOrderPayResult(String orderid, HttpCallBack<String> callBack) {
        Map<String, Object> param = new HashMap<>();
        param.put("orderId", orderid);
        // On success the caller gets the response's message text, not a data payload.
        OKHttpUtils.getInstance().doPost(param, BaseService.URL + BaseService.CHECK_ORDER_PAY_RESULT, new ResultCallback<BaseModel>() {
            @Override
            public void httpSuccess(BaseModel result) {
                Log.i("llhy", "checkOrderPayResult-result:"+result);
                callBack.success(result.getMsg());
            }

            @Override
            public void httpFail(int code, String msg) {
                callBack.fail(msg);
            }
        });

    }
}
