/*
 * Parsed order reply with read-only getters. Each field is null if the reply omits it.
 */
package com.game.sdk.net.model;

/**
 * The server's order for a purchase.
 */
public class OrderInfo {

    private String orderid;
    private String ext;
    private String hotline;

    public String getOrderid() {
        return orderid;
    }

    public String getExt() {
        return ext;
    }

    public String getHotline() {
        return hotline;
    }
}
