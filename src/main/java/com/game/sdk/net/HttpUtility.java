package com.game.sdk.net;

import android.content.Context;

/**
 * The context the SDK was initialised with.
 */
public class HttpUtility {
    public static Context httpContext;
}
