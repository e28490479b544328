package com.torritor.sy.sdk.core.listener;

import android.app.Activity;

import com.torritor.sy.sdk.core.entity.SyInitConfig;
import com.torritor.sy.sdk.core.factory.ModelFactory;

/**
 * Activity init of the SDK. Calls declared here go through the splash and privacy-protocol steps
 * before the modules receive them.
 */
public interface ActivityInit extends ModelFactory {

    /**
     * Unlike ApplicationInit this gets an Activity; completion is reported through the callback's
     * initFinish.
     */
    void init(Activity activity, SyInitConfig config, InitCallback callback);
}
