// Stand-in for the MSA device-identifier SDK's IdSupplier (com.bun.miitmdid.supplier).
package com.bun.miitmdid.supplier;

public interface IdSupplier {
    String getOAID();

    void shutDown();
}
