package com.game.sdk.interfaces;

import com.game.sdk.entity.LiuLianUser;

/**
 * The game's callback: init 1001; login 2001 (or -2002, -2003); pay 3001 (or -3002, -3003,
 * -3004); logout 4001 (or -4002, -4003).
 */
public interface LiulianSdkCallBack {
    void onInitResult(int result);

    void onLoginResult(int result, LiuLianUser user);

    void onPayResult(int result, String msg);

    void onLogoutResult(int result);
}
