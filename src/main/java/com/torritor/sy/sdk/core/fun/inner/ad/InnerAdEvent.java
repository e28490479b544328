/*
 * Callback that lets callers open the ad plugin's debug view for an activity.
 */
package com.torritor.sy.sdk.core.fun.inner.ad;

import android.app.Activity;

import com.torritor.sy.sdk.core.fun.SyEventCallback;

public interface InnerAdEvent extends SyEventCallback {
    void innerAdShowDebugView(Activity activity);
}
