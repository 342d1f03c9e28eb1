package com.game.sdk.interfaces;

/**
 * The result of real-name verification: 1 verified, 0 not.
 */
public interface LiulianFcmListener {
    void authentication(int code, String reslut_msg);
}
