/*
 * Stand-in for the MSA device-id SDK, which no registry serves: it reports every device as
 * unsupported, with no ids, through the listener.
 */
package com.bun.miitmdid.supplier;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();

    String getAAID();

    void shutDown();
}
