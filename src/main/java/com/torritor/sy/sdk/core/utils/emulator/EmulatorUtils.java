/*
 * Decides whether the app runs in an emulator: any one matching Build constant is enough, and
 * otherwise the network operator name decides.
 */
package com.torritor.sy.sdk.core.utils.emulator;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Tells an emulator by the Build fields that emulator images set, and by the operator name that
 * their radio reports.
 */
public final class EmulatorUtils {

    private EmulatorUtils() {
    }

    public static boolean isEmulator(Context context) {
        // These checks are case-sensitive; brand and device must both start with generic for that
        // pair to count.
        if (Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || Build.PRODUCT.startsWith("sdk")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")) {
            return true;
        }
        // Reached only when no Build field matched; a missing telephony service gives false, and
        // an operator name of android in any case gives true.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && "android".equalsIgnoreCase(tm.getNetworkOperatorName());
    }
}
