// Stands in for com.bun.miitmdid.interfaces.IdSupplier of the MSA OAID SDK (not served by any registry).
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();

    String getVAID();
}
