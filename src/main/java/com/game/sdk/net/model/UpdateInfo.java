package com.game.sdk.net.model;

/**
 * The latest version on the server; updateType 2 is a forced update.
 */
public class UpdateInfo {

    private String version;
    private int updateType;
    private String newVersionUrl;

    public String getVersion() {
        return version;
    }

    public int getUpdateType() {
        return updateType;
    }

    public String getNewVersionUrl() {
        return newVersionUrl;
    }
}
