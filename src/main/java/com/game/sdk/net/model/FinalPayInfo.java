package com.game.sdk.net.model;

/**
 * Where the chosen pay channel pays the order.
 */
public class FinalPayInfo {

    private String pay_url;
    private String orderid;

    public String getPay_url() {
        return pay_url;
    }

    public String getOrderid() {
        return orderid;
    }
}
