/*
 * Provides static helpers for permission checks, the hotline, device info collection, screen size,
 * screenshots and preferences. A screenshot goes through takeScreenShot, getscreenShotFile and
 * getScreenshotsDirectory, and is then announced to the media scanner. The four preference methods
 * use the same private "liuliansdk.xml" file, so values written by the setters are read back by
 * the getters.
 */
package com.game.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.ContextCompat;

import com.game.sdk.entity.DeviceParameter;
import com.game.sdk.util.common.SystemUtil;
import com.jraska.falcon.Falcon;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LiulianUtil {

	/**
	 * 判断是否有指定的权限
	 */
	public static boolean checkSelfPermission(Activity context,String permission){
		// Checks against the application context; any result other than PERMISSION_GRANTED gives
		// false.
		int checkpermission = ContextCompat.checkSelfPermission(context.getApplicationContext(),permission);
		if(checkpermission == PackageManager.PERMISSION_GRANTED){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 	获取客服电话
	 */

	public static String getPayCustomerPhone(Context context){
		// The context is not used; the value comes only from Constants.HOTLINE.
		return Constants.HOTLINE;
	}



	/**
     * 获取设备参数信息
     */
    public static DeviceParameter getDeviceInfo(Context context){
        // Each field comes from SystemUtil. The network type and system SDK version are turned
        // into text by appending "", and uid is fixed at "0".
        DeviceParameter params = new DeviceParameter();
        params.setImei(SystemUtil.getImei(context));
        params.setUuid(SystemUtil.getDeviceParams(context));
        params.setModel(SystemUtil.getSystemModel());
        params.setBrand(SystemUtil.getDeviceBrand());
        params.setManufacturer(SystemUtil.getSystemProductor());
        params.setDisplay(SystemUtil.getDisplay(context));
        params.setNetwork(SystemUtil.getNetwordType(context)+"");
        params.setNetWorkName(SystemUtil.getNetWorkName(context));
        params.setIp(SystemUtil.getIPAddress(context));
        params.setSystemversion(SystemUtil.getSystemVersion());
        params.setSystemsdkversion(SystemUtil.getSystemSdkVersion()+"");
        params.setEmulator(SystemUtil.notHasLightSensorManager(context));
        // Takes whatever OAID the OaidSdk singleton holds at this moment; it is null if nothing
        // has been stored yet.
        params.setOaid(OaidSdk.getInstance().getOAID());
        params.setCpuCores(SystemUtil.getNumCores());
        params.setCpuHz(SystemUtil.getMaxCpuFreq());
        params.setTotalMemory(SystemUtil.getTotalMemory(context));
        // System.getProperty returns null when "http.agent" is not set.
        params.setUa(System.getProperty("http.agent"));
        params.setUid("0");
        params.setPhonenum(SystemUtil.getPhoneNum(context));
        return params;
    }








    /**
     * 屏幕高度
     */
    public static float getScreenHeight(Context mContext) {
        // Pixel counts come back as float; the int value is widened without loss.
        return mContext.getResources().getDisplayMetrics().heightPixels;
    }
    /**
     * 屏幕宽度
     */
    public static float getScreenWidth(Context mContext) {
        return mContext.getResources().getDisplayMetrics().widthPixels;
    }
    
    
    
	/**
	 *   截图，默认保存相册
	 */
	public static void takeScreenShot(Activity context) throws IllegalAccessException {
        // Throws IllegalAccessException when the target directory cannot be created; otherwise it
        // captures the screen with Falcon into the new file and sends a scan broadcast so the
        // gallery lists it.
        File screenshotFile = getscreenShotFile(context);
        Falcon.takeScreenshot(context, screenshotFile);
        //通知相册更新
        Uri uri = Uri.fromFile(screenshotFile);
        Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
        context.sendBroadcast(scanFileIntent);
    }
	
	/**
     * 构建截屏要保存的文件路径
     */
    private static File getscreenShotFile(Activity context) throws IllegalAccessException {
        File screenshotDirectory = getScreenshotsDirectory(context);
        // The name includes milliseconds, so shots taken within the same second still get distinct
        // file names.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss.SSS", Locale.getDefault());
        String screenshotName = dateFormat.format(new Date()) + ".png";
        return new File(screenshotDirectory, screenshotName);
    }
    
    
    private static File getScreenshotsDirectory(Activity context) throws IllegalAccessException {
    	 String  dirName = SystemUtil.getAppName(context);
        // 存储卡可用时保存到存储卡根目录下，否则保存到内部缓存目录
        String mountState = Environment.getExternalStorageState();
        String rootDir;
        // Uses the root of external storage when it is mounted, otherwise the app cache directory,
        // with a subfolder named after the app.
        if (Environment.MEDIA_MOUNTED.equals(mountState)) {
            rootDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            rootDir = context.getCacheDir().getPath();
        }

        File directory = new File(rootDir, dirName);
        // mkdirs runs only when the folder is missing; if it fails, the path is put in the
        // exception message.
        if (!directory.exists() &&  !directory.mkdirs()) {
            throw new IllegalAccessException("Unable to create screenshot directory " + directory.getAbsolutePath());
        }
        return directory;
    }
	
    /**
	 * 获取SharePreferences 对应的全局变量
	 */
	public static String  getStringKeyForValue(Context context,String key){
		SharedPreferences   mSettings          = context.getSharedPreferences("liuliansdk.xml", Context.MODE_PRIVATE);
		// A missing key returns an empty string; getBooleanKeyForValue returns false for a missing
		// key.
		String  value  = mSettings.getString(key, "");
		return value;
	}
	
	/**
	 * 获取SharePreferences 对应的Boolean变量值
	 * @param context
	 * @param key
	 * @return
	 */
	public static boolean getBooleanKeyForValue(Context context,String key ){
		SharedPreferences   mSettings          = context.getSharedPreferences("liuliansdk.xml", Context.MODE_PRIVATE);
		return mSettings.getBoolean(key, false) ;
	}
	
	
	
	/**
	 * 设置Booean型全局变量的key-value对
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void setBooleanKeyForValue(Context context,String key,boolean value ){
		SharedPreferences   mSettings          = context.getSharedPreferences("liuliansdk.xml", Context.MODE_PRIVATE);
		SharedPreferences.Editor    editor     =     mSettings.edit();
		editor.putBoolean(key, value);
		// commit writes synchronously, so the caller waits until the value is stored.
		editor.commit();
	}
	
	
	
	
	/**
	 * 设置SharePreferences 对应的全局变量
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void setSharePreferences(Context context,String key,String value){
		
		SharedPreferences   mSettings          = context.getSharedPreferences("liuliansdk.xml", Context.MODE_PRIVATE);
		SharedPreferences.Editor    editor     =     mSettings.edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	
}
