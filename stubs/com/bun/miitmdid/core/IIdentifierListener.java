/*
 * Stand-in for the MSA device-id SDK, which no registry serves: it reports every device as
 * unsupported, with no ids, through the listener.
 */
package com.bun.miitmdid.core;

import com.bun.miitmdid.supplier.IdSupplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
