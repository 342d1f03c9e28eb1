package com.game.sdk.interfaces;

/**
 * The number (1-3) of the first SDK domain that answered.
 */
public interface CheckDomainCallBack {
    void onCheckResult(int result);
}
