package com.game.sdk.interfaces;

import com.game.sdk.net.model.LoginReturn;

/**
 * How the SDK's dialogs hand login, pay and logout results back to the center.
 */
public interface LiulianControlListener {
    void login(int code, LoginReturn loginReturn);

    void pay(int code);

    void logout(int code);
}
