/*
 * Stand-in for the MSA device-id SDK, which no registry serves: it reports every device as
 * unsupported, with no ids, through the listener.
 */
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    public static void InitEntry(Context context) {
    }
}
