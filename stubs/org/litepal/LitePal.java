/*
 * Replacement for LitePal's entry point (org.litepal, not served): the one call the SDK makes.
 * initialize keeps the application context, which LitePal's database work is built on; the SDK
 * itself maps no tables through LitePal.
 */
package org.litepal;

import android.content.Context;

public class LitePal {
    private static Context context;

    public static void initialize(Context context) {
        LitePal.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
