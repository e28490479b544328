/*
 * Stand-in for the MSA OAID library (com.bun.miitmdid, version 1.0.25; not served), reached only by
 * reflection from site.melradex.yw.utils.mdid2.Device2 (Mdid1025Instance): the classes and methods
 * that version is looked up by.
 * The device's OAID here is derived from its ANDROID_ID (a name-based UUID), so it is stable for the
 * device and differs between devices; a device without one is reported as not supported, with an
 * empty id. The listener is answered before InitSdk returns.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.interfaces.IIdentifierListener;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class MainMdidSdk {
    public static final int INIT_OK = 0;
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    private final boolean isLogOn;

    public MainMdidSdk(boolean isLogOn) {
        this.isLogOn = isLogOn;
    }

    public int InitSdk(Context context, IIdentifierListener listener) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        boolean supported = !TextUtils.isEmpty(androidId);
        String oaid = supported
                ? UUID.nameUUIDFromBytes(("oaid:" + androidId).getBytes(StandardCharsets.UTF_8)).toString()
                : "";
        if (isLogOn) {
            Log.d("msa-oaid", "supported: " + supported);
        }
        listener.OnSupport(supported, () -> oaid);
        return supported ? INIT_OK : INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
