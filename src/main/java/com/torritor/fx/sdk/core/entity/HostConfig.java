/*
 * A host entry built from a string map and ordered by its numeric sort key.
 */
package com.torritor.fx.sdk.core.entity;

import java.util.Map;
import java.util.Objects;

public class HostConfig implements Comparable<HostConfig> {
    private String host;
    private String name;
    private Integer sort;

    /**
     * Reads the keys FX_SERVER, CONFIG_NAME and sort. A missing sort key throws
     * NullPointerException, and a non-numeric one throws NumberFormatException.
     */
    public HostConfig(Map<String, String> data) {
        this.host = data.get("FX_SERVER");
        this.name = data.get("CONFIG_NAME");
        this.sort = Integer.parseInt(Objects.requireNonNull(data.get("sort")));
    }

    public String getHost() {
        return host;
    }

    public HostConfig setHost(String host) {
        this.host = host;
        return this;
    }

    /**
     * The constructor always sets sort, so ordering is numeric: a sort of 2 comes before 10, even
     * though the string "10" would come first.
     */
    @Override
    public int compareTo(HostConfig o) {
        if (null != this.sort && null != o.sort) {
            return this.sort.compareTo(o.sort);
        } else if (null != this.name && null != o.name) {
            return this.name.compareTo(o.name);
        }
        return this.host.compareTo(o.host);

    }
}
