/*
 * Serves a set of debug environments from a map of environment key to parameter map, and stores
 * the chosen key in private shared preferences. make turns each key into a Config. The Config's
 * alias and sort values come from that key's parameters, and each falls back to the key itself
 * when missing. getConfig reads the stored key, or a default, and builds its Config the same way.
 * setConfig only writes the key.
 */
package com.torritor.fx.sdk.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.torritor.fx.sdk.core.listener.DebugConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import site.melradex.yw.utils.ListUtil;

public class FxDebugConfigImpl implements DebugConfig {
    public static final String TAG = "jh-debug-config";
    public static final String DEBUG_CONFIG_SP_NAME = "jh-debug-config";
    public static final String DEBUG_CONFIG_SP_KEY = "jh-debug-config-key";

    private Context context;
    /**
     * The outer key is the environment key; the inner map holds its parameters, such as
     * CONFIG_NAME and sort.
     */
    private final Map<String, Map<String, String>> configMap;
    private final String defaultConfig;


    public FxDebugConfigImpl(Context context, Map<String, Map<String, String>> configMap, String defaultConfig) {
        this.context = context;
        this.configMap = configMap;
        this.defaultConfig = defaultConfig;
    }

    private SharedPreferences sp() {
        return context.getSharedPreferences(DEBUG_CONFIG_SP_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public List<Config> getDebugConfigSet() {
        // Builds one Config per map key, then sorts them by Config's natural ordering.
        HashSet<Config> configSet = ListUtil.mapToSet(configMap.keySet(), this::make);
        ArrayList<Config> arr = new ArrayList<>(configSet);
        Collections.sort(arr);
        return arr;
    }

    @Override
    public Config getConfig() {
        return make(sp().getString(DEBUG_CONFIG_SP_KEY, defaultConfig));
    }

    @Override
    public void setConfig(String debugKey) {
        // apply writes asynchronously; only later getConfig calls read the new key, and no Config
        // already built is refreshed.
        sp().edit().putString(DEBUG_CONFIG_SP_KEY, debugKey).apply();
        Log.d(TAG, String.format("setDebugConfig: 设置环境为 %s 重启后生效", debugKey));
    }

    @Override
    public Config getConfig(String defaultDebugKey) {
        return make(sp().getString(DEBUG_CONFIG_SP_KEY, defaultDebugKey));
    }

    private Config make(String key) {
        return new Config().setConfig(key).setAliasName(getDebugConfigParam(key, "CONFIG_NAME")).setSort(getDebugConfigParam(key, "sort"));
    }

    /**
     * Example: with {"test": {"CONFIG_NAME": "Test"}}, make("test") gets alias Test and sort test,
     * because sort is absent. A stored key missing from the map yields the key for both values.
     */
    private String getDebugConfigParam(String config, String paramKey) {
        //不检查
        if (TextUtils.isEmpty(paramKey)) {
            return config;
        }
        Map<String, String> configKey = configMap.get(config);
        //这里不应该为空，防止意外问题
        if (configKey == null) {
            return config;
        }
        String aliasName = configKey.get(paramKey);
        //参数不存在时恢复为默认
        if (TextUtils.isEmpty(aliasName)) {
            return config;
        }
        return aliasName;
    }

    @Override
    public String platformName() {
        return "发行项目";
    }
}
