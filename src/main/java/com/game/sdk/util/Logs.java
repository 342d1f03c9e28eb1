/*
 * Prints messages through Android Log at error level under the tag "my_log".
 */
package com.game.sdk.util;

import android.util.Log;

/**
 * 自定义的日志打印工具类
 */
public class Logs {
	
	
	
	static String  tag        = "T";
	
	public static void log(String str){
		if(tag.equals("T")){
			Log.e("my_log", str);
		}
	}
	
}
