// Stand-in for MSA OAID SDK (not served): answer of InitSdk.
package com.bun.miitmdid.interfaces;

/** isSupport false and a null supplier mean no identifiers. */
public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
