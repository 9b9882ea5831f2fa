// Stand-in for the MSA device-identifier SDK's IIdentifierListener (com.bun.miitmdid.core).
package com.bun.miitmdid.core;

import com.bun.miitmdid.supplier.IdSupplier;

public interface IIdentifierListener {
    void OnSupport(boolean support, IdSupplier supplier);
}
