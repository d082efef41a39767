// Stand-in for MSA OAID SDK (not served): device identifiers.
package com.bun.miitmdid.interfaces;

/** Device identifiers. */
public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
