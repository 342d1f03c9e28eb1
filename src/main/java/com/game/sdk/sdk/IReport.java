/*
 * A reporter receives a Context through init and is then handed registration and payment events.
 */
package com.game.sdk.sdk;

import android.content.Context;

import com.game.sdk.entity.LiulianPayInfo;

/**
 * An ad platform's reporter.
 */
public interface IReport {
    void init(Context context);

    void registReport(String method, String uname);

    void payReport(LiulianPayInfo payParams);
}
