package com.game.sdk.interfaces;

/**
 * The player's answer in the exit dialog.
 */
public interface LiulianExitListener {
    void onSuccess();

    void onCancel();
}
