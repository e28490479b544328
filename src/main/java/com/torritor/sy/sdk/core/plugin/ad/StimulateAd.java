package com.torritor.sy.sdk.core.plugin.ad;

import com.torritor.auto.service.Auto;

/**
 * Entry of the separate ad plugin. No such plugin ships with this SDK, so the empty proxy stands
 * for it; rewarded ads are played by the built-in plugin (InnerAD).
 */
public class StimulateAd {

    /**
     * StimulateAdPlugin declares no methods, so this proxy has nothing to do; singleInstance
     * always returns this one shared object.
     */
    public static final StimulateAdPlugin EMPTY_FACTORY = Auto.proxy(StimulateAdPlugin.class);

    public static StimulateAdPlugin singleInstance() {
        return EMPTY_FACTORY;
    }
}
