package com.game.sdk.net.model;

/**
 * The server's reply to a registration; the SDK logs in with the registered account afterwards.
 */
public class RegisterModel {
}
