/*
 * Stand-in for the MSA OAID library (com.bun.miitmdid, version 1.0.25; not served), reached only by
 * reflection from site.melradex.yw.utils.mdid2.Device2 (Mdid1025Instance): the classes and methods
 * that version is looked up by.
 */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        return new MainMdidSdk(isLogOn).InitSdk(context, listener);
    }
}
