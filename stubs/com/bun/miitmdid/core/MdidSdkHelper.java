/*
 * Stand-in for the MSA device-id SDK, which no registry serves: it reports every device as
 * unsupported, with no ids, through the listener.
 */
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdkHelper {
    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        return new MdidSdk().InitSdk(context, listener);
    }
}
