/*
 * Lists and persists the debug environment. make builds each Config, taking alias and sort from
 * the key's parameter map and falling back to the key itself when a parameter is missing or empty.
 * getConfig reads the saved key, or uses defaultConfig or the caller's default when nothing is
 * saved. setConfig only writes the key, which takes effect after a restart.
 */
package com.torritor.sy.sdk.core.fun.debug.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.listener.DebugConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import site.melradex.yw.utils.ListUtil;

/**
 * Debug environment selector of the sy layer; the chosen environment key is kept in the
 * SharedPreferences named by SyGlobalUtils, and configMap maps each key to its parameters
 * (CONFIG_NAME, sort).
 */
public class SyDebugConfigImpl implements DebugConfig {
    public static final String TAG = "sy-debug-config";

    private final UtilFactory utilFactory;
    private final Map<String, Map<String, String>> configMap;
    private final String defaultConfig;

    public SyDebugConfigImpl(UtilFactory utilFactory, Map<String, Map<String, String>> configMap, String defaultConfig) {
        this.utilFactory = utilFactory;
        this.configMap = configMap;
        this.defaultConfig = defaultConfig;
    }

    private SharedPreferences sp() {
        return utilFactory.application().getSharedPreferences(SyGlobalUtils.DEBUG_CONFIG_SP_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public List<Config> getDebugConfigSet() {
        // Each configMap key becomes one Config. They are copied into a list so Collections.sort
        // can order them by Config's own ordering.
        ArrayList<Config> configs = new ArrayList<>(ListUtil.mapToSet(configMap.keySet(), this::make));
        Collections.sort(configs);
        return configs;
    }

    @Override
    public Config getConfig() {
        // A key saved earlier but since removed from configMap still yields a Config, with alias
        // and sort both equal to the key.
        return make(sp().getString(SyGlobalUtils.DEBUG_CONFIG_SP_KEY, defaultConfig));
    }

    @Override
    public void setConfig(String debugKey) {
        // apply writes to disk asynchronously, but SharedPreferences updates its in-memory copy at
        // once, so a following getConfig already sees the new key.
        sp().edit().putString(SyGlobalUtils.DEBUG_CONFIG_SP_KEY, debugKey).apply();
        Log.d(TAG, String.format("setDebugConfig: 设置环境为 %s 重启后生效", debugKey));
    }

    @Override
    public Config getConfig(String defaultDebugKey) {
        return make(sp().getString(SyGlobalUtils.DEBUG_CONFIG_SP_KEY, defaultDebugKey));
    }

    private Config make(String key) {
        return new Config().setConfig(key).setAliasName(getDebugConfigParam(key, "CONFIG_NAME")).setSort(getDebugConfigParam(key, "sort"));
    }

    /**
     * The named parameter of an environment, or the environment key itself when it has none.
     */
    private String getDebugConfigParam(String config, String paramKey) {
        Map<String, String> params = configMap.get(config);
        if (params == null || TextUtils.isEmpty(params.get(paramKey))) {
            // Example: key "test" with no CONFIG_NAME entry, or with an empty one, gets alias
            // "test".
            return config;
        }
        return params.get(paramKey);
    }
}
