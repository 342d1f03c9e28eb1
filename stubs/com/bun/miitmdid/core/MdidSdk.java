/*
 * Stand-in for the MSA device-id SDK, which no registry serves: it reports every device as
 * unsupported, with no ids, through the listener.
 */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.supplier.IdSupplier;

public class MdidSdk {
    /** The code for an unsupported device. */
    static final int UNSUPPORTED_DEVICE = 1008612;

    public int InitSdk(Context context, IIdentifierListener listener) {
        listener.OnSupport(false, new IdSupplier() {
            @Override
            public boolean isSupported() {
                return false;
            }

            @Override
            public String getOAID() {
                return "";
            }

            @Override
            public String getAAID() {
                return "";
            }

            @Override
            public void shutDown() {
            }
        });
        return UNSUPPORTED_DEVICE;
    }
}
