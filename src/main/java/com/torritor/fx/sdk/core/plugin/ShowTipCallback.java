/*
 * Single-method hook to show a tip in a Context; AbstractPlatformInterface implements it as a
 * no-op.
 */
package com.torritor.fx.sdk.core.plugin;

import android.content.Context;

public interface ShowTipCallback {

    void showTip(Context context);
}
