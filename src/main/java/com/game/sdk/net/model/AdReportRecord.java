/*
 * Plain mutable record of an ad id, an agent id, three device identifiers and a user id, with no
 * logic. Ints default to 0 and strings to null.
 */
package com.game.sdk.net.model;

/**
 * The device and channel data sent with every ad report.
 */
public class AdReportRecord {

    private int adId;
    private int agentId;
    /**
     * imei, oaid and uuid are separate fields, so a device missing one identifier can still fill
     * the others. Nothing here checks that any of them is present.
     */
    private String imei;
    private String oaid;
    private String uuid;
    /**
     * Null until set, for example for a report made before any user has logged in.
     */
    private String uid;

    public int getAdId() {
        return adId;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public int getAgentId() {
        return agentId;
    }

    public void setAgentId(int agentId) {
        this.agentId = agentId;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
