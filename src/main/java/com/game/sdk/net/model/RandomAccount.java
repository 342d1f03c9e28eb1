package com.game.sdk.net.model;

/**
 * A free account name and password offered for registration.
 */
public class RandomAccount {

    private String uname;
    private String pwd;

    public String getUname() {
        return uname;
    }

    public String getPwd() {
        return pwd;
    }
}
