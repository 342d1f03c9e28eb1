package com.game.sdk.net.callback;

/**
 * The result of a server request, on the main thread.
 */
public interface HttpCallBack<T> {
    void fail(String msg);

    void success(T result);
}
