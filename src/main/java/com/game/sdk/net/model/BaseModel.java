package com.game.sdk.net.model;

/**
 * The server's reply: code 200 is success, msg says why otherwise.
 */
public class BaseModel<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
