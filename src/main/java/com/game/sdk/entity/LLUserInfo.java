/*
 * Holds the logged-in user's id, name, token and phone plus two flags as plain get/set properties
 * with no logic or checks. Strings stay null and the flags false until something sets them.
 */
package com.game.sdk.entity;

/**
 * The logged-in user's details returned by getUserInfo.
 */
public class LLUserInfo {

    private String userID;
    private String userName;
    private String userToken;
    private String phone;
    /**
     * Kept as a boolean here, while LoginReturn carries the same fact as a "0" or "1" string. A
     * caller copying one into the other has to do that mapping, because this class only stores
     * what it is given.
     */
    private boolean bindPhone;
    private boolean fcm;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isBindPhone() {
        return bindPhone;
    }

    public void setBindPhone(boolean bindPhone) {
        this.bindPhone = bindPhone;
    }

    public boolean isFcm() {
        return fcm;
    }

    public void setFcm(boolean fcm) {
        this.fcm = fcm;
    }
}
