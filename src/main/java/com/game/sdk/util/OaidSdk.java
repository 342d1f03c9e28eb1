/*
 * Keeps OAID, VAID and AAID strings in a lazily created singleton. initOaid loads the Mdid library
 * with JLibrary.InitEntry, then runs MiitHelper, whose OnSupport fills OAID and AAID through the
 * setters. The getters return null until a value is set, and MiitHelper sets only OAID and AAID.
 */
package com.game.sdk.util;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.JLibrary;

public class OaidSdk {

	
	private static OaidSdk instance;
	public static OaidSdk getInstance(){
		if(instance == null){
			instance = new OaidSdk();
		}
		return instance; 
	}
	
	private static Context mContext;
	
	private String OAID;
	private String VAID;
	private String AAID;
	
	public void initOaid(Context context ){
		
		mContext = context;
		Logs.log("-----------oaid初始化-------------");
		// A load failure is only printed, so getDeviceIds still runs afterwards.
		try {
			JLibrary.InitEntry(mContext);
		} catch (Exception e) {
			e.printStackTrace();
		}

		MiitHelper mi = new MiitHelper(new MiitHelper.AppIdsUpdater() {
			
			@Override
			public void OnIdsAvalid(String ids) {
				Log.d("MiitHelper", "ids:" + ids);
				Logs.log("-----------OnIdsAvalid-->>"+ids);
			}
		});
		mi.getDeviceIds(mContext);
	}

	/**
	 * 获取oaid
	 * */
	public String getOAID() {
		return OAID;
	}
	
	public void setOAID(String oAID) {
		OAID = oAID;
	}
	
	public String getVAID() {
		return VAID;
	}
	
	public void setVAID(String vAID) {
		VAID = vAID;
	}
	
	public String getAAID() {
		return AAID;
	}
	
	public void setAAID(String aAID) {
		AAID = aAID;
	}
	
	
}
