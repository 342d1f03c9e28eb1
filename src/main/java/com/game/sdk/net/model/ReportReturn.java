package com.game.sdk.net.model;

/**
 * Whether a payment is to be reported to the ad platform.
 */
public class ReportReturn {

    private boolean needreport;

    public boolean isNeedreport() {
        return needreport;
    }
}
