/*
 * Login reply as parsed from JSON. uid, uname, pwd, token, the two int switches and newRegist have
 * getters only, so their values come from the parsed reply. phone, bindPhone and fcm also have
 * setters, so they can be updated after login, for example once a phone is bound.
 */
package com.game.sdk.net.model;

/**
 * The server's login reply. bindPhone and fcm are "0" or "1"; loginFcm and payFcm switch the real-name check on.
 */
public class LoginReturn {

    private String uid;
    private String uname;
    private String pwd;
    private String token;
    private String phone;
    /**
     * These are Strings, not booleans, so checks must compare the text against "1". A null value
     * means the reply left the field out.
     */
    private String bindPhone;
    private String fcm;
    /**
     * These are ints, so a switch missing from the reply parses as 0.
     */
    private int loginFcm;
    private int payFcm;
    /**
     * Reads false when the reply leaves it out.
     */
    private boolean newRegist;

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public String getPwd() {
        return pwd;
    }

    public String getToken() {
        return token;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBindPhone() {
        return bindPhone;
    }

    public void setBindPhone(String bindPhone) {
        this.bindPhone = bindPhone;
    }

    public String getFcm() {
        return fcm;
    }

    public void setFcm(String fcm) {
        this.fcm = fcm;
    }

    public int getLoginFcm() {
        return loginFcm;
    }

    public int getPayFcm() {
        return payFcm;
    }

    public boolean isNewRegist() {
        return newRegist;
    }
}
