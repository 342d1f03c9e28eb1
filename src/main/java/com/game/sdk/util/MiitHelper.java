/*
 * Fetches device identifiers through the Mdid SDK. getDeviceIds starts the SDK with this object as
 * listener, then logs how long the call took and its return code. OnSupport receives the
 * IdSupplier, stores the OAID and AAID in the OaidSdk singleton, shuts the supplier down, and
 * passes a text summary to the optional AppIdsUpdater callback.
 */
package com.game.sdk.util;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdk;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;

public class MiitHelper implements IIdentifierListener {

    private AppIdsUpdater _listener;
    Context context;
    public interface AppIdsUpdater{
        void OnIdsAvalid(String ids);
    }

    public MiitHelper(AppIdsUpdater callback){
        _listener = callback;
    }

    public void getDeviceIds(Context cxt){
    	long timeb = System.currentTimeMillis();
        // Only the init call is timed; the context is stored after it returns.
        int nres = CallFromReflect(cxt);
        context = cxt;
        long timee = System.currentTimeMillis();
        long offset = timee - timeb;
        Log.i("MiitHelper", "获取oaid用时：" + offset);
        // 根据初始化返回码输出错误信息
        if (nres == 1008612) {
            Log.e("MiitHelper", "--------不支持的设备---------");
        } else if (nres == 1008613) {
        	 Log.e("MiitHelper", "--------加载配置文件出错---------");
        } else if (nres == 1008611) {
        	 Log.e("MiitHelper", "---------不支持的设备厂商--------");
        }else if (nres == 1008614) {
        	 Log.e("MiitHelper", "---------获取接口是异步的--------");
        } else if (nres == 1008615) {
        	 Log.e("MiitHelper", "--------反射调用出错---------");
        }
        Log.d(this.getClass().getSimpleName(), "return value: " + String.valueOf(nres));
    }

    private int CallFromReflect(Context cxt){
        return MdidSdkHelper.InitSdk(cxt,true, this);
    }
    private int DirectCall(Context cxt){
        MdidSdk sdk = new MdidSdk();
        return sdk.InitSdk(cxt,this);
    }
    
	@Override
	public void OnSupport(boolean isSupport, IdSupplier _supplier) {

        // With no supplier, nothing is stored and the listener is not called.
        if (_supplier == null) {
        	Log.e("MiitHelper", "MiitHelper----_supplier=null");
            return;
        }
        Log.e("MiitHelper", "supplier:" + _supplier);

        String oaid = _supplier.getOAID();
        String aaid = _supplier.getAAID();

		// Stored before the summary is built, so getDeviceInfo can read these values through
		// OaidSdk.
		OaidSdk.getInstance().setAAID(aaid);
		OaidSdk.getInstance().setOAID(oaid);

        StringBuilder builder = new StringBuilder();
        builder.append("support: ").append(_supplier.isSupported()? "true":"false").append("\n");
        builder.append("OAID: ").append(""+oaid).append("\n");
        builder.append("AAID: ").append(""+aaid).append("\n");
        String idstext = builder.toString();

        // The supplier is shut down after its ids are read; the summary lists the support flag,
        // OAID and AAID, one per line.
        _supplier.shutDown();

        if(_listener != null)
            _listener.OnIdsAvalid(idstext);
        Log.d("MiitHelper", "ids:" + idstext);
	}
}
