/*
 * Builds a string-keyed map by chained put calls, keeping insertion order and null values.
 */
package com.torritor.sy.sdk.core.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds a string-keyed map in insertion order; null values are kept.
 */
public final class MapUtil {

    private MapUtil() {
    }

    public static <V> Builder<V> builder() {
        return new Builder<>();
    }

    public static class Builder<V> {
        /**
         * LinkedHashMap keeps keys in put order; a repeated key replaces the value but keeps its
         * first position.
         */
        private final Map<String, V> map = new LinkedHashMap<>();

        public Builder<V> put(String key, V value) {
            map.put(key, value);
            return this;
        }

        public Map<String, V> build() {
            // The builder's own map is returned, so later puts on the same builder change it too.
            return map;
        }
    }
}
