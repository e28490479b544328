package com.torritor.sy.sdk.core.plugin.ad;

/**
 * 广告插件 (a separate rewarded-ad plugin, beside the built-in one reached through InnerAD).
 */
public interface StimulateAdPlugin {
}
