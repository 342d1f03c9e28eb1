/*
 * Carries the user id, name and token as mutable properties with no checks. Its toString output
 * includes the token in full.
 */
package com.game.sdk.entity;

/**
 * The logged-in user handed to onLoginResult.
 */
public class LiuLianUser {

    private String userID;
    private String userName;
    private String userToken;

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

    @Override
    public String toString() {
        // A null field prints as the text null inside the quotes, because string concatenation
        // turns null into that word.
        return "LiuLianUser{" +
                "userID='" + userID + '\'' +
                ", userName='" + userName + '\'' +
                ", userToken='" + userToken + '\'' +
                '}';
    }

}
