/*
 * Stand-in for the Toutiao ad-attribution SDK, which no registry serves: it only logs each event it is given
 * (under the tag "AppLog"), so that the SDK's ad reporting runs here.
 */
package com.bytedance.applog;

public class InitConfig {
    final String appId;
    final String channel;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setUriConfig(int uriConfig) {
    }

    public void setEnablePlay(boolean enablePlay) {
    }
}
