/*
 * Holds constants shared across the SDK: the version string, the number of saved accounts, account
 * and password length limits with matching error messages, the customer hotline, string codes for
 * registration and verification-code types, and handler message codes.
 */
package com.game.sdk.util;

public class Constants {

	public static final String SdkVersion = "1.1.2";
	public static final int HISTORY_ACCOUNT_NUM = 5;
	//登录注册的账号密码长度
	public static final int ACCOUNT_MAX_LENGTH = 20;
	public static final int ACCOUNT_MIN_LENGTH = 3;
	public static final int PWD_MAX_LENGTH = 20;
	public static final int PWD_MIN_LENGTH = 3;
	public static final String ACCOUNT_ERROR_MSG = "账号必须是3~20位数字、字母或下划线";
	public static final String PWD_ERROR_MSG = "密码必须是3~20位数字加字母组合";
	
	
	
	/**
	 * HOTLINE is not final and is empty by default; LiulianUtil.getPayCustomerPhone returns
	 * whatever it holds at call time.
	 */
	public static String HOTLINE = "";
	
	
	public class REG_TYPE{
		//账号注册
		public static final String REG_BY_ACCOUNT = "1";
		//随机注册
		public static final String REG_BY_RANDOM = "2";
		//手机注册
		public static final String REG_BY_PHONE = "3";
	}
	public class CODE_TYPE{
		//登录验证码
			public static final String LOGIN_PHONE_CODE = "1";
		//绑定手机验证码
			public static final String BIND_PHONE_CODE = "2";
		//忘记密码验证码
			public static final String  FORGET_PHONE_CODE = "3";
	}
	public static final int HANDLER_FLOAT_SMALL = 1001;
	public static final int HANDLER_POSITION_RIGHT = 1002;
	public static final int HANDLER_POSITION_LEFT = 1003;
	public static final int HANDLER_FLOAT_MOVE = 1004;
	
}
