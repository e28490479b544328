/*
 * Adapts a sy-side DebugConfig to the fx DebugConfig interface. Each read turns the sy Config it
 * gets into a new fx Config holding the same config, alias name and sort. setConfig passes the
 * string straight to the wrapped object, so all state lives there and none is kept in this class.
 */
package com.torritor.fx.platform.wx;

import com.torritor.fx.sdk.core.listener.DebugConfig;

import java.util.List;

import site.melradex.yw.utils.ListUtil;

public class WxSDKDebugConfig implements DebugConfig {

    private final com.torritor.sy.sdk.core.listener.DebugConfig config;

    public WxSDKDebugConfig(com.torritor.sy.sdk.core.listener.DebugConfig config) {
        this.config = config;
    }

    @Override
    public List<Config> getDebugConfigSet() {
        return ListUtil.map(
                config.getDebugConfigSet(),
                toFxConfig()
        );
    }

    private ListUtil.MapListener<com.torritor.sy.sdk.core.listener.DebugConfig.Config, Config> toFxConfig() {
        // Each call builds a new lambda, and each mapping creates a new fx Config, so results are
        // never shared or cached.
        return syConfig -> new Config()
                .setConfig(syConfig.getConfig())
                .setAliasName(syConfig.getAliasName())
                .setSort(syConfig.getSort())
                ;
    }

    @Override
    public Config getConfig() {
        return toFxConfig()
                .map(config.getConfig());
    }

    @Override
    public void setConfig(String config) {
        this.config.setConfig(config);
    }

    @Override
    public Config getConfig(String key) {
        return toFxConfig()
                .map(config.getConfig(key));
    }

    @Override
    public String platformName() {
        // Fixed name string, independent of the wrapped config.
        return "示例平台";
    }

}
