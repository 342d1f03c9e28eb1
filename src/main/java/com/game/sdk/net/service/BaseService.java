/*
 * Holds the server address shared by the request classes and the relative endpoint paths they
 * append to it. setDomain writes static fields, so one call through any instance, such as the one
 * create() returns, sets the base address that every SystemService object reads when it builds a
 * request URL.
 */
package com.game.sdk.net.service;

/**
 * 各个独立请求进去的父类接口
 */
public class BaseService {

    public static String URL = null;
    public static String BaseUrl = null;
    public static final String GET_GIFT_LIST_URL = "/member/gift";
    public static final String GET_GIFT_CODE_URL = "";

    public static final String REG_URL = "/member/reg";






    public static final String CUSTOMER_URL = "/member/customer";

    public static final String QUICK_LOGIN_BY_PHONE = BaseUrl + "/";

    public static final String UPDATE_URL = "/member/checkVersion";


    public static final String USER_AGREEMENTURL = "/member/agreement";

    public static final String RANDOM_ACCOUNT_URL = "/member/fastreg";   //随机账号接口

    public static final String LOGIN_URL = "/member/login";
    public static final String VERIFY_LOGIN_TOKEN = "/member/token"; //登录验证

    public static final String BIND_PHONE_URL = "/member/bind_phone_code";
    public static final String CHANGE_PWD = "/member/password";    //修改密码
    public static final String RESET_PWD_URL = "/member/reset";

    public static final String LOGIN_VISITOR = "/member/tourist";   //游客登录
    public static final String GET_ORDER_URL = "/member/addOrder";
    public static final String GET_PHONE_CODE = "/member/code";
    public static final String CHECK_ORDER_PAY_RESULT = "/paycenter/pay/payQuery";

    public static final String ACTIVATE_GAME_URL = "/member/device";


    public static final String GET_PAY_URL = "/paycenter/pay/prepay";

    public static final String SUBMIT_ROLE_URL = "/member/getUserInfo";

    public static final String LOGOUT_URL = "/member/unlogin"; //退出
    public static final String CHECK_ORDER_REPORT = "/paycenter/pay/report";

    public static final String SEND_REPORT_RECORD = "/ad/report"; //adsdk上报接口

    public static final String FCM_URL = "/member/setFcm";   //防沉迷

    public static BaseService bs = null;


    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static BaseService create() {
        if (bs == null) {
            bs = new BaseService();
        }
        return bs;
    }

    /**
     * For a domain D, BaseUrl becomes D/api, so a request to ACTIVATE_GAME_URL goes to
     * D/api/member/device. Call this before any request: until then BaseUrl is null and string
     * concatenation yields a URL beginning with "null".
     */
    public void setDomain(String domain) {
        URL = domain;
        BaseUrl = URL + "/api";
    }

}
