/*
 * Plain mutable configuration state: three int ids, an app key, a Context and the logged-in user's
 * LoginReturn. Setters store values as given and getters return them. The ints read 0 and the
 * objects null until set, so mUserInfo is null before any login reply has been stored.
 */
package com.game.sdk.entity;

import android.content.Context;
import com.game.sdk.net.model.LoginReturn;

/**
 * The game's ids from the manifest meta-data, and the logged-in user.
 */
public class LiulianPlatFormInfo {

    /**
     * A strong reference, so an Activity stored here stays reachable for as long as this object
     * is.
     */
    private Context context;
    private int site_Id;
    private int agentId;
    private int appId;
    private String appKey;
    private LoginReturn mUserInfo;

    public void setContext(Context context) {
        this.context = context;
    }

    public int getSite_Id() {
        return site_Id;
    }

    public void setSite_Id(int site_Id) {
        this.site_Id = site_Id;
    }

    public int getAgentId() {
        return agentId;
    }

    public void setAgentId(int agentId) {
        this.agentId = agentId;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public LoginReturn getmUserInfo() {
        return mUserInfo;
    }

    public void setmUserInfo(LoginReturn mUserInfo) {
        this.mUserInfo = mUserInfo;
    }
}
