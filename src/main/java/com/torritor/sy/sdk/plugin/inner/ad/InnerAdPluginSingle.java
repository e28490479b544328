/*
 * Exposes one shared GroMorePlugin as the InnerAdPlugin. It is held by an enum constant, so the
 * plugin is built once, when SingleEnum is initialized on the first getInstance call.
 */
package com.torritor.sy.sdk.plugin.inner.ad;

import com.torritor.sy.sdk.core.plugin.inner.ad.InnerAdPlugin;
import com.torritor.sy.sdk.plugin.ad.gromore.GroMorePlugin;

public final class InnerAdPluginSingle {

    private enum SingleEnum {
        Single(new GroMorePlugin());

        SingleEnum(GroMorePlugin plugin) {
            instance = plugin;
        }

        private final InnerAdPlugin instance;
    }

    public static InnerAdPlugin getInstance() {
        return SingleEnum.Single.instance;
    }
}
