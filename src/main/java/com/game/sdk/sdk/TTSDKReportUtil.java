/*
 * Reports game events (activation, registration, login, payment, role creation and level-up) to
 * the AppLog analytics SDK, and mirrors some of them to the SDK's own server through
 * SystemService.sendAdReport2Server on background threads. init must run first: it reads the app
 * id and name from manifest metadata, and only when both are present does it initialize AppLog and
 * set isInit. Until then, every instance report method and setUserUniqueID does nothing;
 * customEventReport and setOaid do not check isInit. A payment is reported only after a server
 * check says it needs reporting.
 */
package com.game.sdk.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.IOaidObserver;
import com.bytedance.applog.InitConfig;
import com.game.sdk.center.LiulianSdkCenter;
import com.game.sdk.entity.LiulianParamKey;
import com.game.sdk.entity.LiulianPayInfo;
import com.game.sdk.net.model.BaseModel;
import com.game.sdk.net.model.LoginReturn;
import com.game.sdk.net.model.ReportReturn;
import com.game.sdk.net.service.BaseService;
import com.game.sdk.net.service.SystemService;
import com.game.sdk.okhttp.OKHttpUtils;
import com.game.sdk.okhttp.ResultCallback;
import com.game.sdk.util.CommonUtil;
import com.game.sdk.util.Logs;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TTSDKReportUtil {
    private static final String TAG = TTSDKReportUtil.class.getSimpleName();
    
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static TTSDKReportUtil instance;
    
    private static Context mContext;
    
    /**
     * TT_NAME and TT_ID are static, filled from manifest metadata in init; an id of 0 or an empty
     * name leaves reporting disabled.
     */
    private static String TT_NAME;
    private static int TT_ID;
    /**
     * Used by the background threads that mirror events to the SDK server.
     */
    SystemService service = new SystemService();
    

    private static IOaidObserver.Oaid mOaid;
    /**
     * Set to true only at the end of a successful init; the report methods check it before calling
     * AppLog.
     */
    private boolean isInit = false;
    
    public static TTSDKReportUtil getInstance(){
        if(null == instance){
            instance = new TTSDKReportUtil();
        }
        return instance;
    }
    
    /**
     * 初始化头条上报
     */
    public void init(Context context){
        mContext = context;
        Logs.log("mContext-->>"+mContext);
    	TT_NAME = CommonUtil.getStringFromMateData(context, LiulianParamKey.LLHY_TT_APP_NAME);
    	TT_ID = CommonUtil.getIntFromMateData(context, LiulianParamKey.LLHY_TT_APP_ID);
    	
    	// For example, metadata with an app id but no app name returns here with isInit false, so
    	// AppLog is never initialized.
    	if(TT_ID == 0 || TextUtils.isEmpty(TT_NAME)) {
    		isInit = false;
    		return;
    	}
    		
        // 根据appId和appName生成InitConfig类
        final InitConfig config = new InitConfig("" + TT_ID, TT_NAME);
        config.setUriConfig(0);
        //关闭打印日志信息
        AppLog.setEnableLog(false);
        config.setEnablePlay(true);
        //AppLog sdk初始化
        AppLog.init(mContext, config);
        // Attaches the app id and name as custom header info to the events AppLog sends.
        HashMap<String,Object> headerMap = new HashMap<>();
        headerMap.put("firm","llhy");
        headerMap.put("developer","示例开发者");
        headerMap.put("tt-appid",TT_ID);
        headerMap.put("tt-appname",TT_NAME);
        AppLog.setHeaderInfo(headerMap);
        // The unique user id is read here only for logging.
        String useruniqueid = AppLog.getUserUniqueID();
        Log.i(TAG,"useruniqueid:"+useruniqueid);
        Log.i(TAG,TT_ID+"-"+TT_NAME );
        this.isInit = true;
        Log.i(TAG,"头条上报初始化成功" );
        
        // The activation ("act") event goes to the server on a new thread, so the network call
        // stays off the caller's thread.
        new Thread(new Runnable() {
			@Override
			public void run() {
				service.sendAdReport2Server(LiulianSdkCenter.getInstance().getRecordInfo(), "3", "act","","");
			}
		}).start();
    }
    
    
    /**
     * 注册上报
     * @param method
     * @param uname
     */
    public void registReport(String method,final String uname){
    	// Records a successful registration in AppLog, then mirrors a "reg" event with uname as
    	// the last argument.
    	if(isInit){
	    	GameReportHelper.onEventRegister(method, true);
	    	Log.i(TAG, "注册上报成功" );
    	
	    	new Thread(new Runnable() {
    			@Override
    			public void run() {
    				service.sendAdReport2Server(LiulianSdkCenter.getInstance().getRecordInfo(), "3", "reg","",uname);
    			}
    		}).start();
    	}
    }
    
    
    /**
     * 支付上报
     * @param payParams
     */
    public void payReport(final LiulianPayInfo payParams){
    	if(isInit){
    		// Sends the current login's uid and uname to the order-check endpoint; the server's
    		// answer decides whether the purchase is reported.
    		LoginReturn loginInfo = LiulianSdkCenter.getInstance().getLoginInfo();
    		Map<String, Object> param = new HashMap<>();
			param.put("uid", loginInfo.getUid());
			param.put("uname", loginInfo.getUname());
	    	OKHttpUtils.getInstance().doPost(param, BaseService.BaseUrl + BaseService.CHECK_ORDER_REPORT, new ResultCallback<BaseModel<ReportReturn>>() {
				@Override
				public void httpSuccess(BaseModel<ReportReturn> result) {
					Log.i(TAG, ""+result.getData());
					// Reports only when the code is 200, data is present and isNeedreport is true;
					// any other reply is only logged.
					if(result.getCode()==200 && result.getData()!=null&&result.getData().isNeedreport()){
						// An exception from the AppLog purchase call is caught, so the server
						// mirror below still runs.
						try {
							// The product name fills both of the first two arguments, with the
							// currency symbol "￥", a success flag and the price.
							GameReportHelper.onEventPurchase(""+payParams.getProductName(), ""+payParams.getProductName(), ""+payParams.getProductId(), payParams.getBuyNum(), "llhy", "￥", true, payParams.getPrice());
						} catch (Exception e) {
							e.printStackTrace();
						}
				    	Log.i(TAG, "支付上报成功" );
				    	new Thread(new Runnable() {
			    			@Override
			    			public void run() {
			    				// The last argument is the price and the product name joined as
			    				// text with no separator.
			    				service.sendAdReport2Server(LiulianSdkCenter.getInstance().getRecordInfo(), "3", "pay","",payParams.getPrice()+payParams.getProductName());
			    			}
			    		}).start();
					}else{
						Log.i(TAG, "无需上报" );
					}
				}
				@Override
				public void httpFail(int code, String msg) {
					Log.i(TAG, ""+msg);
				}
			});
	       
    	}
    }
    
    /**
     * 上报登录
     */
    public void loginReport(String method){
    	if(isInit){
    		// Prefixing "" turns a null method into the text "null" rather than passing null.
    		GameReportHelper.onEventLogin(""+method, true);
    	}
    }
    

    /**
     * 上报角色信息
     * @param roleid
     * @param type 1创建角色，2角色升级
     * @param level
     */
    public void roleReport(String roleid,int type,int level){
    	if(isInit){
    		// Type 1 reports role creation with roleid, and type 2 reports a level-up with level;
    		// any other type is ignored.
    		if(type == 1){
    			GameReportHelper.onEventCreateGameRole(roleid);
    		}else if(type == 2){
    			GameReportHelper.onEventUpdateLevel(level);
    		}
    	}
    }
    /**
     * 自定义事件上报
     */
    public static void customEventReport(){
        JSONObject paramsObj = new JSONObject();
        try {
            paramsObj.put("", "");
        }catch (JSONException e){
            e.printStackTrace();
        }
        // Sends "custom_event" with the object built above, whether or not init has succeeded.
        AppLog.onEventV3("custom_event",paramsObj);
    }
    
    public void setUserUniqueID(String uid){
		if (isInit) {
			Log.i("tfz","------设置用户唯一id-----------"+uid);
			// Later AppLog events are tied to this uid; calls before init are dropped.
			AppLog.setUserUniqueID(uid);
		}
    }
    
    public void setOaid(){
    	// Stores the OAID in the static mOaid when AppLog reports that it has loaded one.
    	AppLog.setOaidObserver(new IOaidObserver() {
			@Override
			public void onOaidLoaded(Oaid oaid) {
				mOaid = oaid;
				
			}
		});
    }
}
