/*
 * Lets a channel expose debug configurations: a list of Config entries, the current selection,
 * lookup by alias and a setter.
 */
package com.torritor.fx.sdk.core.listener;

import java.util.List;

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
            // %S upper-cases the alias, so alias "test" with config "a" prints "TEST(a)", and a
            // null alias prints "NULL(a)".
            return String.format("%S(%s)", aliasName, config);
        }

        @Override
        public int compareTo(Config o) {
            // Ordering uses the sort key when this entry has one, compared as text, so "10" sorts
            // before "9"; otherwise it falls back to the config string.
            if (sort != null) {
                return sort.compareTo(o.sort);
            }
            return config.compareTo(o.config);
        }
    }

    /**
     * 获取平台名字
     */
    String platformName();

    void setConfig(String config);

    /**
     * 获取当前选择的配置
     */
    Config getConfig();

    /**
     * 获取指定名字配置
     */
    Config getConfig(String alisName);

    /**
     * 获取配置列表
     */
    List<Config> getDebugConfigSet();


}
