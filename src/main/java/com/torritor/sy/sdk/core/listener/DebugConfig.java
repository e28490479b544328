/*
 * Declares how a debug build lists, picks and stores server environments. Each environment is
 * described by a nested Config that holds an alias, a config string and an optional sort key.
 */
package com.torritor.sy.sdk.core.listener;

import java.util.List;

/**
 * Selects the server environment of a debug build.
 */
public interface DebugConfig {

    class Config implements Comparable<Config> {
        private String aliasName, config;
        private String sort;

        public String getAliasName() {
            return aliasName;
        }

        public Config setAliasName(String aliasName) {
            this.aliasName = aliasName;
            return this;
        }

        public String getConfig() {
            return config;
        }

        public Config setConfig(String config) {
            this.config = config;
            return this;
        }

        public String getSort() {
            return sort;
        }

        public Config setSort(String sort) {
            this.sort = sort;
            return this;
        }

        @Override
        public String toString() {
            // %S upper-cases the formatted alias, so alias test with config x prints as TEST(x).
            return String.format("%S(%s)", aliasName, config);
        }

        @Override
        public int compareTo(Config o) {
            // When this entry has a sort value, order comes from comparing sort strings character
            // by character, so sort "10" comes before sort "2".
            if (sort != null) {
                return sort.compareTo(o.sort);
            }
            return config.compareTo(o.config);
        }
    }

    void setConfig(String config);

    /**
     * 获取当前选择的配置
     */
    Config getConfig();

    /**
     * 获取指定名字配置
     */
    Config getConfig(String aliasName);

    /**
     * 获取配置列表
     */
    List<Config> getDebugConfigSet();
}
