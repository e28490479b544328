/*
 * Stand-in for the MSA OAID library (com.bun.miitmdid, version 1.0.25; not served), reached only by
 * reflection from site.melradex.yw.utils.mdid2.Device2 (Mdid1025Instance): the classes and methods
 * that version is looked up by.
 */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
